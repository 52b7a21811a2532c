package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the school server's class circle (班级圈): the classes and their members (also in
 * the login reply's groupInfos), each class's posts with their praises, comments, sign-offs and
 * votes, the banned-word check, image and voice uploads, the learning-circle share, school notices,
 * the homework answer-card overview and each user's documents (我的文件), which a post can share.
 * All state is in memory; every path acts for the user whose ticket comes with the request.
 */
public class CircleRoutes {

    public static class Group {
        public String id;
        public String name;
        public String schoolName = "";
        public final Set<String> members = new LinkedHashSet<String>();
    }

    public static class Share {
        public String id;
        public String groupId;
        public String userId;
        public String words = "";
        public String pics = "";
        public String sounds = "";
        public int shareType;
        public int timeLength;
        public String picsTip = "";
        public String urgent = "0";
        public int signSwitch;
        public String docs = "";
        public String title = "";
        public long creationTime;
        /** vote options [{optionSeq, content}], null when the post is no vote */
        public JSONArray voteOptions;
        public final Map<String, String> votes = new LinkedHashMap<String, String>();
        public final Map<String, Long> praises = new LinkedHashMap<String, Long>();
        public final List<JSONObject> comments = new ArrayList<JSONObject>();
        public final Set<String> signed = new HashSet<String>();
    }

    public static class Homework {
        public String id;
        public String groupId;
        public String title;
        public int[] fullScores;
        public boolean marked;
        /** userId → score of each question */
        public final Map<String, int[]> scores = new LinkedHashMap<String, int[]>();
    }

    private final BackendStandIn backend;
    public final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    /** class circle posts, oldest first */
    public final List<Share> shares = new ArrayList<Share>();
    /** learning circle posts (/usershare/share.htm) */
    public final List<Share> userShares = new ArrayList<Share>();
    /** pages shared to the learning circle (no class named) */
    public final List<JSONObject> learningShares = new ArrayList<JSONObject>();
    /** URLs handed out by the upload paths, in order; the server serves each upload's bytes there */
    public final List<String> uploads = new ArrayList<String>();
    public final Set<String> forbiddenWords = new HashSet<String>();
    /** school notices: each {toId, id, content, sender, schoolName, creationTime, picUrl, attachmentUrl} */
    public final List<JSONObject> schoolNotices = new ArrayList<JSONObject>();
    public final Map<String, Homework> homeworks = new LinkedHashMap<String, Homework>();
    /** userId → the user's documents, each {id, docId, name, docSizeStr, docUrl, docType, creationTime} */
    public final Map<String, List<JSONObject>> documents = new HashMap<String, List<JSONObject>>();
    private long clock;
    /** ids stay unique across stand-ins: the app keeps some caches in static memory between tests */
    private static int seq;

    public CircleRoutes(BackendStandIn backend) {
        this.backend = backend;
        final BackendStandIn.Route[] login = new BackendStandIn.Route[1];
        login[0] = backend.route("/user/login.htm", p -> {
            JSONObject ret = login[0].handle(p);
            BackendStandIn.User user = backend.findByName(p.get("userName"));
            if ("1".equals(ret.getString("success")) && user != null) {
                ret.put("groupInfos", groupList(user));
            }
            return ret;
        });
        backend.route("/group/getGroupListByUserId.htm", p -> {
            BackendStandIn.User user = byTicket(p);
            if (user == null) {
                return BackendStandIn.fail("登录已失效，请重新登录");
            }
            JSONObject ret = BackendStandIn.ok();
            ret.put("groupList", groupList(user));
            return ret;
        });
        backend.route("/group/getShareContentByGroupId.htm", this::shareList);
        backend.route("/group/sign.htm", this::sign);
        backend.route("/group/getSignList.htm", this::signList);
        backend.route("/group/share.htm", this::share);
        backend.route("/group/sendGroupNotice.htm", this::sendNotice);
        backend.route("/group/sendGroupMessage.htm", this::sendNotice);
        backend.route("/usershare/share.htm", this::userShare);
        backend.route("/group/praise.htm", this::praise);
        backend.route("/group/delShare.htm", this::delete);
        backend.route("/group/2/addVoteCheckOption.htm", this::vote);
        backend.route("/uploadImage.htm", p -> upload(p, ".jpg"));
        backend.route("/uploadSound.htm", p -> upload(p, ".amr"));
        backend.route("/forbiddenWords/filtering.htm", p -> {
            String word = forbidden(p.get("words"));
            return word == null ? BackendStandIn.ok() : BackendStandIn.fail("含有敏感词：" + word);
        });
        backend.route("/schoolNotice/schoolNoticeList.htm", this::schoolNoticeList);
        backend.route("/family/homework/overview.htm", this::homeworkOverview);
        backend.route("/document/getUserDocumentList.htm", p -> {
            BackendStandIn.User user = byTicket(p);
            if (user == null) {
                return BackendStandIn.fail("登录已失效，请重新登录");
            }
            JSONObject ret = BackendStandIn.ok();
            ret.put("userDocumentList", documents.containsKey(user.userId) ? documents.get(user.userId) : new JSONArray());
            return ret;
        });
    }

    public Group addGroup(String name, BackendStandIn.User... members) {
        Group group = new Group();
        group.id = "g" + (++seq);
        group.name = name;
        for (BackendStandIn.User member : members) {
            group.members.add(member.userId);
        }
        groups.put(group.id, group);
        return group;
    }

    /** A post already on the server, e.g. one written on the web site. */
    public Share addShare(Group group, BackendStandIn.User user, int shareType, String words) {
        Share share = new Share();
        share.id = "s" + (++seq);
        share.groupId = group.id;
        share.userId = user.userId;
        share.shareType = shareType;
        share.words = words;
        share.signSwitch = 1;
        share.creationTime = now();
        shares.add(share);
        return share;
    }

    public Share findShare(String id) {
        for (Share share : shares) {
            if (share.id.equals(id)) {
                return share;
            }
        }
        return null;
    }

    public JSONObject addSchoolNotice(BackendStandIn.User to, String sender, String content, String picUrl,
            String attachmentUrl) {
        JSONObject notice = new JSONObject();
        notice.put("toId", to.userId);
        notice.put("id", "n" + (++seq));
        notice.put("content", content);
        notice.put("sender", sender);
        notice.put("schoolName", to.schoolName);
        notice.put("creationTime", now());
        notice.put("picUrl", picUrl);
        notice.put("attachmentUrl", attachmentUrl);
        schoolNotices.add(notice);
        return notice;
    }

    public Homework addHomework(Group group, String title, int... fullScores) {
        Homework homework = new Homework();
        homework.id = "w" + (++seq);
        homework.groupId = group.id;
        homework.title = title;
        homework.fullScores = fullScores;
        homeworks.put(homework.id, homework);
        return homework;
    }

    /** A document the user keeps on the server (uploaded on the web site). */
    public JSONObject addDocument(BackendStandIn.User user, String name, int docType, String size) {
        JSONObject doc = new JSONObject();
        doc.put("id", "r" + (++seq));
        doc.put("docId", "d" + (++seq));
        doc.put("name", name);
        doc.put("docSizeStr", size);
        doc.put("docUrl", backend.url() + "/upload/doc/" + doc.getString("docId"));
        doc.put("docType", docType);
        doc.put("creationTime", now());
        documents.computeIfAbsent(user.userId, k -> new ArrayList<JSONObject>()).add(doc);
        return doc;
    }

    private JSONArray groupList(BackendStandIn.User user) {
        JSONArray list = new JSONArray();
        for (Group group : groups.values()) {
            if (group.members.contains(user.userId)) {
                JSONObject o = new JSONObject();
                o.put("id", group.id);
                o.put("name", group.name);
                o.put("schoolName", group.schoolName);
                o.put("logoPath", "");
                list.add(o);
            }
        }
        return list;
    }

    private BackendStandIn.User byTicket(Map<String, String> p) {
        for (BackendStandIn.User user : backend.users.values()) {
            if (user.ticket != null && user.ticket.equals(p.get("ticket"))) {
                return user;
            }
        }
        return null;
    }

    private boolean member(BackendStandIn.User user, String groupId) {
        Group group = groups.get(groupId);
        return group != null && group.members.contains(user.userId);
    }

    private long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    private String forbidden(String words) {
        for (String word : forbiddenWords) {
            if (words != null && words.contains(word)) {
                return word;
            }
        }
        return null;
    }

    private static String get(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || "null".equals(value) ? "" : value;
    }

    private static int getInt(Map<String, String> p, String key) {
        String value = get(p, key);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private JSONObject toJson(Share share, String viewerId) {
        BackendStandIn.User author = backend.users.get(share.userId);
        JSONObject o = new JSONObject();
        o.put("id", share.id);
        o.put("groupId", share.groupId);
        o.put("userId", share.userId);
        o.put("realName", author.realName);
        o.put("headIconUrl", "");
        o.put("words", share.words);
        o.put("pics", share.pics);
        o.put("sounds", share.sounds);
        o.put("creationTime", share.creationTime);
        o.put("shareType", share.shareType);
        o.put("timeLength", share.timeLength);
        o.put("picsTip", share.picsTip);
        o.put("urgent", share.urgent);
        o.put("docs", share.docs);
        o.put("title", share.title);
        o.put("docName", share.title);
        for (JSONObject doc : documents.getOrDefault(share.userId, new ArrayList<JSONObject>())) {
            if (doc.getString("docId").equals(share.docs)) {
                o.put("docUrl", doc.getString("docUrl"));
                o.put("docType", doc.getIntValue("docType"));
                o.put("docSize", doc.getString("docSizeStr"));
            }
        }
        o.put("signSwitch", share.signSwitch);
        o.put("signCount", share.signed.size());
        o.put("signStatus", share.signed.contains(viewerId) ? 1 : 0);
        if (share.voteOptions != null) {
            JSONObject vote = new JSONObject();
            vote.put("checkOptionSeq", share.votes.containsKey(viewerId) ? share.votes.get(viewerId) : "0");
            vote.put("state", 1);
            vote.put("voteUserNum", share.votes.size());
            vote.put("optionType", 0);
            vote.put("voteEnable", !share.votes.containsKey(viewerId));
            vote.put("optionList", voteOptions(share));
            o.put("voteDto", vote);
        }
        o.put("praiseList", praiseList(share));
        o.put("commentList", new JSONArray(new ArrayList<Object>(share.comments)));
        return o;
    }

    private JSONArray voteOptions(Share share) {
        JSONArray options = new JSONArray();
        for (int i = 0; i < share.voteOptions.size(); i++) {
            JSONObject option = (JSONObject) share.voteOptions.getJSONObject(i).clone();
            int num = 0;
            for (String seq : share.votes.values()) {
                num += seq.equals(option.getString("optionSeq")) ? 1 : 0;
            }
            option.put("voteNum", num);
            options.add(option);
        }
        return options;
    }

    private JSONArray praiseList(Share share) {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Long> praise : share.praises.entrySet()) {
            BackendStandIn.User user = backend.users.get(praise.getKey());
            JSONObject o = new JSONObject();
            o.put("userId", user.userId);
            o.put("realName", user.realName);
            o.put("headIconUrl", "");
            o.put("sequence", String.valueOf(backend.sequence(user)));
            o.put("creationTime", praise.getValue());
            list.add(o);
        }
        return list;
    }

    private JSONObject shareList(Map<String, String> p) {
        BackendStandIn.User user = byTicket(p);
        if (user == null) {
            return BackendStandIn.fail("登录已失效，请重新登录");
        }
        if (!member(user, p.get("groupId"))) {
            return BackendStandIn.fail("你不是该班级的成员");
        }
        boolean pageUp = "2".equals(p.get("eventType")) && !get(p, "salt").isEmpty();
        long salt = pageUp ? Long.parseLong(p.get("salt")) : Long.MAX_VALUE;
        JSONArray list = new JSONArray();
        for (int i = shares.size() - 1; i >= 0 && list.size() < 10; i--) {
            Share share = shares.get(i);
            if (share.groupId.equals(p.get("groupId")) && share.creationTime < salt) {
                list.add(toJson(share, user.userId));
            }
        }
        JSONObject ret = BackendStandIn.ok();
        ret.put("message", "");
        ret.put("groupShareList", list);
        return ret;
    }

    private JSONObject sign(Map<String, String> p) {
        BackendStandIn.User user = byTicket(p);
        if (user == null || !member(user, p.get("groupId"))) {
            return BackendStandIn.fail("你不是该班级的成员");
        }
        for (String id : get(p, "shareId").split(",")) {
            Share share = findShare(id);
            if (share != null && share.groupId.equals(p.get("groupId"))) {
                share.signed.add(user.userId);
            }
        }
        JSONObject ret = BackendStandIn.ok();
        ret.put("message", "签收成功");
        return ret;
    }

    /** Who of the class's members of one ownerType has read a post. */
    private JSONObject signList(Map<String, String> p) {
        BackendStandIn.User user = byTicket(p);
        Share share = findShare(get(p, "shareId"));
        if (user == null || share == null || !member(user, share.groupId)) {
            return BackendStandIn.fail("该动态已被删除");
        }
        JSONArray list = new JSONArray();
        JSONArray unsigned = new JSONArray();
        for (String memberId : groups.get(share.groupId).members) {
            BackendStandIn.User member = backend.users.get(memberId);
            if (String.valueOf(member.ownerType).equals(p.get("ownerType")) && !memberId.equals(share.userId)) {
                JSONObject o = new JSONObject();
                o.put("username", member.realName);
                o.put("userId", memberId);
                o.put("signStatus", share.signed.contains(memberId) ? 1 : 0);
                list.add(o);
                if (!share.signed.contains(memberId)) {
                    unsigned.add(memberId);
                }
            }
        }
        JSONObject signDto = new JSONObject();
        signDto.put("signList", list);
        signDto.put("signCount", list.size() - unsigned.size());
        signDto.put("unsignCount", unsigned.size());
        signDto.put("supportSendSms", 0);
        signDto.put("isSendSms", 0);
        signDto.put("unsignParIds", unsigned);
        JSONObject ret = BackendStandIn.ok();
        ret.put("signDto", signDto);
        ret.put("titleMessage", "");
        return ret;
    }

    /** A comment (shareType 3, on topId) or a post to one or more classes. */
    private JSONObject share(Map<String, String> p) {
        BackendStandIn.User user = byTicket(p);
        if (user == null) {
            return BackendStandIn.fail("登录已失效，请重新登录");
        }
        String word = "true".equals(p.get("needForbidden")) ? forbidden(p.get("words")) : null;
        if (word != null) {
            return BackendStandIn.fail("含有敏感词：" + word);
        }
        if (getInt(p, "shareType") != 3) {
            return post(user, p, shares);
        }
        Share top = findShare(get(p, "topId"));
        if (top == null || !member(user, top.groupId)) {
            return BackendStandIn.fail("该动态已被删除");
        }
        JSONObject comment = new JSONObject();
        comment.put("id", "c" + (++seq));
        comment.put("userId", user.userId);
        comment.put("realName", user.realName);
        comment.put("headIconUrl", "");
        comment.put("words", get(p, "words"));
        comment.put("sounds", get(p, "sounds"));
        comment.put("timeLength", getInt(p, "timeLength"));
        comment.put("replyUserId", get(p, "replyUserId"));
        comment.put("replyName", get(p, "replyName"));
        comment.put("creationTime", now());
        top.comments.add(comment);
        JSONObject ret = BackendStandIn.ok();
        ret.put("id", comment.getString("id"));
        return ret;
    }

    /** A notice or a post: ids and groupIds are parallel comma lists; teachers only for notices. */
    private JSONObject post(BackendStandIn.User user, Map<String, String> p, List<Share> to) {
        String[] ids = get(p, "id").split(",");
        String[] groupIds = get(p, "groupId").split(",");
        if (ids.length != groupIds.length) {
            return BackendStandIn.fail("参数错误");
        }
        for (String groupId : groupIds) {
            if (!member(user, groupId)) {
                return BackendStandIn.fail("你不是该班级的成员");
            }
        }
        String options = p.containsKey("optionContent") ? get(p, "optionContent") : get(p, "optonContent");
        Share share = null;
        for (int i = 0; i < ids.length; i++) {
            share = new Share();
            share.id = ids[i];
            share.groupId = groupIds[i];
            share.userId = user.userId;
            share.words = get(p, "words");
            share.pics = get(p, "pics");
            share.sounds = get(p, "sounds");
            share.shareType = getInt(p, "shareType");
            share.timeLength = getInt(p, "timeLength");
            share.picsTip = get(p, "picsTip");
            share.urgent = get(p, "isUrgentMsg").isEmpty() ? "0" : get(p, "isUrgentMsg");
            share.signSwitch = getInt(p, "signSwitch");
            share.docs = get(p, "docs");
            share.title = get(p, "title");
            share.voteOptions = options.isEmpty() ? null : JSON.parseArray(options);
            share.creationTime = now();
            to.add(share);
        }
        JSONObject ret = BackendStandIn.ok();
        ret.put("groupShare", toJson(share, user.userId));
        return ret;
    }

    private JSONObject sendNotice(Map<String, String> p) {
        BackendStandIn.User user = byTicket(p);
        if (user == null) {
            return BackendStandIn.fail("登录已失效，请重新登录");
        }
        if (user.ownerType != 2) {
            return BackendStandIn.fail("只有老师可以发通知");
        }
        return post(user, p, shares);
    }

    private JSONObject userShare(Map<String, String> p) {
        BackendStandIn.User user = byTicket(p);
        if (user == null) {
            return BackendStandIn.fail("登录已失效，请重新登录");
        }
        if (get(p, "groupId").isEmpty()) {
            learningShares.add(new JSONObject(new HashMap<String, Object>(p)));
            return BackendStandIn.ok();
        }
        return post(user, p, userShares);
    }

    private JSONObject praise(Map<String, String> p) {
        BackendStandIn.User user = byTicket(p);
        Share share = findShare(get(p, "topId"));
        if (user == null || share == null || !member(user, share.groupId)) {
            return BackendStandIn.fail("该动态已被删除");
        }
        if (share.praises.remove(user.userId) == null) {
            share.praises.put(user.userId, now());
        }
        JSONObject ret = BackendStandIn.ok();
        ret.put("praiseList", praiseList(share).toJSONString());
        return ret;
    }

    /** Deletes a post, or with shareType 3 a comment: its author or a teacher of the class may. */
    private JSONObject delete(Map<String, String> p) {
        BackendStandIn.User user = byTicket(p);
        if ("3".equals(p.get("shareType"))) {
            for (Share share : shares) {
                for (JSONObject comment : share.comments) {
                    if (comment.getString("id").equals(p.get("id")) && user != null
                            && (comment.getString("userId").equals(user.userId) || user.ownerType == 2 && member(user, share.groupId))) {
                        share.comments.remove(comment);
                        return BackendStandIn.ok();
                    }
                }
            }
            return BackendStandIn.fail("评论不存在");
        }
        Share share = findShare(get(p, "id"));
        if (user == null || share == null) {
            return BackendStandIn.fail("该动态已被删除");
        }
        if (!share.userId.equals(user.userId) && !(user.ownerType == 2 && member(user, share.groupId))) {
            return BackendStandIn.fail("没有权限删除");
        }
        shares.remove(share);
        JSONObject ret = BackendStandIn.ok();
        ret.put("message", "删除成功");
        return ret;
    }

    private JSONObject vote(Map<String, String> p) {
        BackendStandIn.User user = byTicket(p);
        Share share = findShare(get(p, "id"));
        if (user == null || share == null || share.voteOptions == null || !member(user, share.groupId)) {
            return BackendStandIn.fail("投票不存在");
        }
        if (share.votes.containsKey(user.userId)) {
            return BackendStandIn.fail("你已经投过票了");
        }
        share.votes.put(user.userId, get(p, "checkOptionSeq"));
        JSONObject ret = BackendStandIn.ok();
        ret.put("optionList", voteOptions(share));
        ret.put("voteUserNum", share.votes.size());
        return ret;
    }

    private JSONObject upload(Map<String, String> p, String suffix) {
        if (byTicket(p) == null) {
            return BackendStandIn.fail("登录已失效，请重新登录");
        }
        // the send services name the file part fileItems, the feed's voice comment fileItem
        String file = p.containsKey("fileItems") ? p.get("fileItems") : p.get("fileItem");
        if (file == null) {
            return BackendStandIn.fail("没有上传的文件");
        }
        String path = "/upload/class/" + (uploads.size() + 1) + suffix;
        backend.files.put(path, file.getBytes(StandardCharsets.ISO_8859_1));
        uploads.add(backend.url() + path);
        JSONObject ret = BackendStandIn.ok();
        ret.put("message", backend.url() + path);
        return ret;
    }

    private JSONObject schoolNoticeList(Map<String, String> p) {
        BackendStandIn.User user = byTicket(p);
        if (user == null) {
            return BackendStandIn.fail("登录已失效，请重新登录");
        }
        boolean pageUp = "2".equals(p.get("eventType")) && !get(p, "salt").isEmpty();
        long salt = pageUp ? Long.parseLong(p.get("salt")) : Long.MAX_VALUE;
        int pageSize = get(p, "pageSize").isEmpty() ? 50 : getInt(p, "pageSize");
        JSONArray list = new JSONArray();
        for (int i = schoolNotices.size() - 1; i >= 0 && list.size() < pageSize; i--) {
            JSONObject notice = schoolNotices.get(i);
            if (user.userId.equals(notice.getString("toId")) && notice.getLongValue("creationTime") < salt) {
                list.add(notice);
            }
        }
        JSONObject ret = BackendStandIn.ok();
        ret.put("schoolNoticeList", list);
        return ret;
    }

    private JSONObject homeworkOverview(Map<String, String> p) {
        BackendStandIn.User user = byTicket(p);
        Homework homework = homeworks.get(get(p, "wid"));
        if (user == null || homework == null || !member(user, homework.groupId)) {
            return BackendStandIn.fail("作业不存在");
        }
        int[] scores = homework.scores.get(get(p, "userId"));
        int total = 0;
        JSONArray details = new JSONArray();
        for (int i = 0; i < homework.fullScores.length; i++) {
            JSONObject detail = new JSONObject();
            detail.put("homeworkId", homework.id);
            detail.put("questionLibId", homework.id + "-" + (i + 1));
            detail.put("titleTxt", "第" + (i + 1) + "题");
            detail.put("scoreValue", homework.fullScores[i]);
            detail.put("scoreStr", scores == null ? "" : String.valueOf(scores[i]));
            total += scores == null ? 0 : scores[i];
            details.add(detail);
        }
        JSONObject finished = new JSONObject();
        finished.put("auditStatus", homework.marked ? 1 : 0);
        finished.put("finishedStatus", scores == null ? 0 : 1);
        finished.put("totalScoretr", String.valueOf(total));
        JSONObject ret = BackendStandIn.ok();
        ret.put("homeworkFinished", finished);
        ret.put("homeworkDetailList", details);
        return ret;
    }
}
