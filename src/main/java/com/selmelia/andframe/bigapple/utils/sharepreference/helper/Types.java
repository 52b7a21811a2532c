/*
 * Value kinds for PreferenceModel: INTEGER selects int storage, STRING selects string storage.
 */
package com.selmelia.andframe.bigapple.utils.sharepreference.helper;

/**
 * PreferenceModel存取值的类型
 */
public enum Types {
    STRING, INTEGER
}
