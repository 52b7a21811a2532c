/*
 * One clock-in record: the display time, place, state and state name, the day segment, two
 * millisecond timestamps, a remark and an ApplyInfo. State and segment are stored as strings but
 * read back as ints by parsing, with a fallback when the value is missing or malformed. Because of
 * that, setter and getter are not a round trip: the stored string can differ from what the getter
 * returns.
 */
package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;

public class ClockInfo implements Serializable {
    // 打卡时间
    private String attendanceTime;  //时分  12:10 这是打卡时间
    // 打卡地点
    private String clockPlace;        //新版考勤打卡地点名称

    // 打卡正常还是异常状态
    private String clockState; //1 0

    // 打卡状态名称
    private String clockStateName; //新版考勤打卡状态名称

    //入段的类型，是上午还是下午（1,2）
    private String type;

    private long clockTime;  //当前打卡记录的时间。日期毫秒数。

    private long attendanceTimeLong;  //这是打卡时间，具体的时分秒，毫秒数。但是显示还是  attendanceTime
    //备注
    private String remark;

    //如果异常状态，还要请假条信息
    private ApplyInfo applyInfo;

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public void setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public String getClockPlace() {
        return clockPlace;
    }

    public void setClockPlace(String clockPlace) {
        this.clockPlace = clockPlace;
    }

    /**
     * Parses clockState and falls back to 0. "1" gives 1, null gives 0 silently, and "abc" gives 0
     * after printing a stack trace. A returned 0 therefore cannot tell an explicit "0" apart from
     * a missing or bad value.
     */
    public int getClockState() {
        int i = 0;
        try {
            if (clockState != null) {
                i = Integer.parseInt(clockState);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Stores the raw string; it is only parsed when getClockState() is called, so bad input fails
     * there, not here.
     */
    public void setClockState(String clockState) {
        this.clockState = clockState;
    }

    public String getClockStateName() {
        return clockStateName;
    }

    public void setClockStateName(String clockStateName) {
        this.clockStateName = clockStateName;
    }

    public long getClockTime() {
        return clockTime;
    }

    public void setClockTime(long clockTime) {
        this.clockTime = clockTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Same parsing as getClockState() but with a default of 1. "2" gives 2, null gives 1, and " 2"
     * gives 1 because Integer.parseInt rejects whitespace. A missing segment therefore reads the
     * same as an explicit first segment.
     */
    public int getType() {
        int result = 1;
        try {
            if (type != null) {
                result = Integer.parseInt(type);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getAttendanceTimeLong() {
        return attendanceTimeLong;
    }

    public void setAttendanceTimeLong(long attendanceTimeLong) {
        this.attendanceTimeLong = attendanceTimeLong;
    }

    public ApplyInfo getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(ApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
    }
}
