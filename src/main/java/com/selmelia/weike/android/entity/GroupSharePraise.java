/*
 * Holds one praise on a group item: who gave it, their names and icon, its order and time. equals
 * and hashCode treat the userId and topId pair as the praise's identity.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class GroupSharePraise implements Serializable {

    /**
     * A primitive long, 0 until set, and ignored by equals.
     */
    private long creationTime;
    private String groupId;
    private String headIconUrl;
    private String realName;
    private String remakName;
    /**
     * An int ordering value that defaults to 0; equality ignores it.
     */
    private int sequence;
    private String topId;
    private String userId;

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemakName() {
        return remakName;
    }

    public void setRemakName(String remakName) {
        this.remakName = remakName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getTopId() {
        return topId;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * One praise per user on a share: creation time and names do not count.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets a subclass instance match on the same userId and topId pair.
        if (!(o instanceof GroupSharePraise)) {
            return false;
        }
        GroupSharePraise other = (GroupSharePraise) o;
        // Both ids are compared with the null-safe eq, so two praises whose userId and topId are
        // both null are equal.
        return eq(userId, other.userId) && eq(topId, other.topId);
    }

    @Override
    public int hashCode() {
        // Uses the same two ids as equals. For example, userId "u" (hash 117) with a null topId
        // gives 117 * 31 + 0 = 3627. The product may overflow int and wrap, which is harmless for
        // hashing. Changing either id while the praise is in a hash set strands it in the wrong
        // bucket.
        return (userId == null ? 0 : userId.hashCode()) * 31 + (topId == null ? 0 : topId.hashCode());
    }

    /**
     * Two nulls count as equal, and null never equals a non-null string.
     */
    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
