CREATE TABLE IF NOT EXISTS login_user (
    region_id TEXT,
    username TEXT,
    password TEXT,
    auto_login INTEGER,
    creation_time TEXT,
    modify_time TEXT
);

-- id: StartData.toContentValues writes it, and an insert naming a missing column stores nothing
CREATE TABLE IF NOT EXISTS start_data (
    id TEXT,
    picUrl TEXT,
    startDate TEXT,
    endDate TEXT
);

CREATE TABLE IF NOT EXISTS appstore_school_notice (
    id TEXT,
    user_id TEXT,
    content TEXT,
    sender TEXT,
    school_name TEXT,
    creation_time INTEGER,
    pic_url TEXT,
    attachment_url TEXT
);

CREATE TABLE IF NOT EXISTS appstore_group_share (
    id TEXT,
    group_id TEXT,
    user_id TEXT,
    words TEXT,
    pics TEXT,
    pictures TEXT,
    sounds TEXT,
    share_type INTEGER,
    creation_time INTEGER,
    time_length INTEGER,
    picsTip TEXT,
    status INTEGER,
    realName TEXT,
    headIconUrl TEXT,
    data TEXT,
    doc_id TEXT,
    doc_name TEXT,
    doc_type INTEGER,
    doc_size TEXT,
    doc_path TEXT,
    owner_user_id TEXT,
    publicId TEXT,
    vote_text TEXT,
    title TEXT,
    remark TEXT,
    linkUrl TEXT,
    squarePic TEXT,
    shareSource TEXT,
    videoUrl TEXT,
    urgent TEXT
);

CREATE TABLE IF NOT EXISTS collect_share (
    id TEXT,
    user_id TEXT,
    avatar_url TEXT,
    content TEXT,
    from_type INTEGER,
    pic_tip TEXT,
    pic_urls TEXT,
    res_type INTEGER,
    sound_time_length INTEGER,
    source_id TEXT,
    source_name TEXT,
    title TEXT,
    create_time INTEGER
);

-- Result columns carry these declared names and Cursor.getColumnIndex is case-sensitive: the mapper reads appId, appName, appLogo
CREATE TABLE IF NOT EXISTS APP_STUDY_FAST_ADD (
    appId TEXT,
    appName TEXT,
    appLogo TEXT,
    OWNERUSERID TEXT
);

CREATE TABLE IF NOT EXISTS app_study_recomm_app (
    objectId TEXT,
    objectName TEXT,
    objectIconUrl TEXT,
    objectRemark TEXT,
    recommnendType INTEGER,
    isHomeShow INTEGER,
    sequence INTEGER,
    initType INTEGER,
    fullAppPic TEXT,
    appPackage TEXT,
    appUrl TEXT,
    downloadUrl TEXT,
    appFixedValue TEXT,
    loginParam TEXT,
    OWNERUSERID TEXT
);

CREATE TABLE IF NOT EXISTS app_study_recomm_pic (
    imageUrl TEXT,
    recommnendType INTEGER,
    sequence INTEGER,
    eventType INTEGER,
    content TEXT,
    OWNERUSERID TEXT
);

CREATE TABLE IF NOT EXISTS app_study_system_module (
    appModuleJson TEXT,
    lastUpdate INTEGER,
    OWNERUSERID TEXT
);

CREATE TABLE IF NOT EXISTS website_config (
    region_id TEXT,
    etoh_url TEXT
);

CREATE TABLE IF NOT EXISTS clazz (
    id TEXT,
    user_id TEXT,
    name TEXT,
    clazz_icon_url TEXT,
    school_name TEXT,
    subject_name TEXT
);

CREATE TABLE IF NOT EXISTS etoh_user (
    user_id TEXT,
    name TEXT,
    head_icon_url TEXT,
    owner_type INTEGER
);

CREATE TABLE IF NOT EXISTS user_info (
    user_id TEXT,
    name TEXT,
    head_icon_url TEXT,
    weike_id TEXT,
    sex TEXT,
    phone TEXT,
    owner_type INTEGER,
    sub_infos TEXT,
    ext_infos TEXT
);

CREATE TABLE IF NOT EXISTS name_remark (
    user_id TEXT,
    remarked_id TEXT,
    remark TEXT
);

CREATE TABLE IF NOT EXISTS new_friend (
    owner_user_id TEXT,
    user_id TEXT,
    real_name TEXT,
    head_icon_url TEXT,
    creation_time INTEGER,
    read_state INTEGER
);

CREATE TABLE IF NOT EXISTS homepage_msg_list (
    user_id TEXT,
    type INTEGER,
    content_id TEXT,
    head_icon TEXT,
    title TEXT,
    content TEXT,
    modify_time INTEGER,
    unread_notice INTEGER,
    unreaded_num INTEGER,
    unread_state INTEGER
);

CREATE TABLE IF NOT EXISTS group_message (
    id TEXT,
    group_id TEXT,
    user_id TEXT,
    top_words TEXT,
    top_pics TEXT,
    top_sounds TEXT,
    words TEXT,
    sounds TEXT,
    share_type INTEGER,
    top_id TEXT,
    creation_time INTEGER,
    real_name TEXT,
    head_icon_url TEXT,
    time_length INTEGER,
    status INTEGER,
    doc_id TEXT,
    doc_type INTEGER,
    doc_name TEXT,
    top_share_type INTEGER,
    ower_user_id TEXT,
    title TEXT
);

CREATE TABLE IF NOT EXISTS attendance_history (
    user_id TEXT,
    att_time INTEGER,
    att_date INTEGER,
    att_type INTEGER,
    io_type INTEGER,
    description TEXT,
    step TEXT,
    calorie TEXT,
    distance TEXT,
    is_read INTEGER,
    pic_url TEXT
);

CREATE TABLE IF NOT EXISTS contact_school_dept (
    owner_user_id TEXT,
    school_id TEXT,
    parent_dept_id TEXT,
    dept_id TEXT,
    dept_name TEXT,
    dept_num INTEGER
);

CREATE TABLE IF NOT EXISTS contact_school_user (
    owner_user_id TEXT,
    school_id TEXT,
    dept_id TEXT,
    user_id TEXT,
    name TEXT,
    head_icon_url TEXT,
    show_name TEXT
);

CREATE TABLE IF NOT EXISTS graduated_clazz (
    id TEXT,
    name TEXT,
    section INTEGER,
    graduate_year INTEGER,
    owner_user_id TEXT
);

CREATE TABLE IF NOT EXISTS my_child_list (
    child_id TEXT,
    child_name TEXT,
    head_icon_url TEXT,
    owner_user_id TEXT
);

CREATE TABLE IF NOT EXISTS my_child_info (
    child_id TEXT,
    child_name TEXT,
    child_head TEXT,
    relationship TEXT,
    map_type INTEGER,
    weike_code TEXT,
    owner_user_id TEXT
);

CREATE TABLE IF NOT EXISTS my_child_in_class (
    child_id TEXT,
    class_id TEXT,
    class_name TEXT,
    owner_user_id TEXT
);

CREATE TABLE IF NOT EXISTS my_clazz_list (
    class_id TEXT,
    class_name TEXT,
    class_head TEXT,
    owner_user_id TEXT
);

CREATE TABLE IF NOT EXISTS my_clazz_list_version (
    owner_user_id TEXT,
    version TEXT
);

CREATE TABLE IF NOT EXISTS my_clazz_info (
    class_id TEXT,
    class_name TEXT,
    class_head TEXT,
    owner_user_id TEXT,
    invite_code TEXT,
    need_audit INTEGER,
    has_joined INTEGER,
    head_teacher_id TEXT,
    head_teacher_name TEXT,
    brief TEXT,
    group_user_num INTEGER,
    group_create_type INTEGER,
    subject_code TEXT,
    version TEXT,
    school_id TEXT
);

CREATE TABLE IF NOT EXISTS circle_list (
    id TEXT,
    name TEXT,
    is_space INTEGER,
    head_icon TEXT,
    allow_send_topic INTEGER,
    owner_id TEXT,
    updatestamp INTEGER,
    share_time INTEGER,
    summary TEXT,
    un_read_status INTEGER
);

CREATE TABLE IF NOT EXISTS circle_member (
    circle_id TEXT,
    user_id TEXT,
    real_name TEXT,
    avatar_url TEXT,
    can_write_topic INTEGER,
    updatestamp INTEGER,
    show_name TEXT
);

CREATE TABLE IF NOT EXISTS circle_share (
    id TEXT,
    circle_id TEXT,
    user_id TEXT,
    words TEXT,
    pics TEXT,
    sounds TEXT,
    share_type INTEGER,
    creation_time INTEGER,
    real_name TEXT,
    head_icon_url TEXT,
    time_length INTEGER,
    pics_tip TEXT,
    status INTEGER,
    doc_id TEXT,
    doc_name TEXT,
    doc_type INTEGER,
    doc_size TEXT,
    doc_path TEXT,
    public_id TEXT,
    title TEXT,
    remark TEXT,
    link_url TEXT,
    square_pic TEXT,
    comment_num INTEGER,
    praise_num INTEGER,
    praise INTEGER,
    comment_data TEXT,
    praise_data TEXT,
    owner_user_id TEXT,
    local_data INTEGER,
    sign_count INTEGER,
    sign_status INTEGER,
    sign_switch INTEGER,
    share_source TEXT
);

CREATE TABLE IF NOT EXISTS learning_circle (
    id TEXT,
    user_id TEXT,
    real_name TEXT,
    head_icon_url TEXT,
    words TEXT,
    pics TEXT,
    pics_tip TEXT,
    sounds TEXT,
    time_length INTEGER,
    doc_id TEXT,
    doc_name TEXT,
    doc_type INTEGER,
    doc_size TEXT,
    doc_path TEXT,
    creation_time INTEGER,
    share_type INTEGER,
    share_source TEXT,
    status INTEGER,
    web_title TEXT,
    web_cover_pic TEXT,
    web_remark TEXT,
    web_url TEXT,
    web_param TEXT,
    praise_data TEXT,
    comment_data TEXT,
    local_data INTEGER,
    owner_user_id TEXT
);

CREATE TABLE IF NOT EXISTS learning_message (
    id TEXT,
    top_id TEXT,
    top_share_type INTEGER,
    top_words TEXT,
    top_pics TEXT,
    top_sounds TEXT,
    top_doc_name TEXT,
    top_doc_type INTEGER,
    top_web_title TEXT,
    user_id TEXT,
    real_name TEXT,
    head_icon_url TEXT,
    words TEXT,
    sounds TEXT,
    time_length INTEGER,
    share_type INTEGER,
    creation_time INTEGER,
    owner_user_id TEXT
);

CREATE TABLE IF NOT EXISTS learning_user_center (
    id TEXT,
    user_id TEXT,
    real_name TEXT,
    head_icon_url TEXT,
    words TEXT,
    pics TEXT,
    pics_tip TEXT,
    sounds TEXT,
    time_length INTEGER,
    doc_id TEXT,
    doc_name TEXT,
    doc_type INTEGER,
    doc_size TEXT,
    doc_path TEXT,
    creation_time INTEGER,
    share_type INTEGER,
    web_title TEXT,
    web_cover_pic TEXT,
    web_remark TEXT,
    web_url TEXT,
    web_param TEXT,
    owner_user_id TEXT
);

CREATE TABLE IF NOT EXISTS msg_detail_temp (
    id TEXT,
    from_user_id TEXT,
    to_id TEXT,
    to_type INTEGER,
    owner_user_id TEXT,
    is_out INTEGER,
    msg_type INTEGER,
    content TEXT,
    creation_time INTEGER,
    voice_msg_type INTEGER,
    send_status INTEGER,
    need_back INTEGER,
    modify_time INTEGER,
    content_ext TEXT,
    content_ext_one TEXT,
    content_ext_two TEXT,
    content_ext_four TEXT,
    content_ext_five TEXT
);
