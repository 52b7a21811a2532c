/*
 * Enumerates app types, each constant overriding five abstract methods that return a numeric
 * value, display name, remark, code string and drawable resource id. Constants come in pairs, X
 * and XWORK, that share value, name, remark and code and differ only in icon. Because values 1 to
 * 5 and their codes each belong to two constants, a lookup by value or code alone finds two
 * matches. getValue is also not the ordinal: XSLX has ordinal 4 but value 3.
 */
package com.selmelia.weike.android.enums;

import com.selmelia.weike.android.R;

public enum AppTypeEnum{
	/**
	 * First of the value-1 pair; ZXZYWORK below repeats every return value except the icon.
	 */
	ZXZY {
		@Override
		public int getValue() {
			return 1;
		}

		@Override
		public String getNameValue() {
			return ZXZY_TYPE;
		}

		@Override
		public String getRemarkValue() {
			return ZXZY_REMARK;
		}

		@Override
		public String getCode() {
			return "zxzy";
		}

		@Override
		public int getIcon() {
			return R.drawable.zxzy7;
		}

	},

    /**
     * Differs from ZXZY only in the drawable returned by getIcon().
     */
    ZXZYWORK {
        @Override
        public int getValue() {
            return 1;
        }

        @Override
        public String getNameValue() {
            return ZXZY_TYPE;
        }

        @Override
        public String getRemarkValue() {
            return ZXZY_REMARK;
        }

        @Override
        public String getCode() {
            return "zxzy";
        }

        @Override
        public int getIcon() {
            return R.drawable.zxzy_work;
        }

    },
	
	/**
	 * Value 2; KYZYWORK shares its name, remark and code.
	 */
	KYZY {
        @Override
        public int getValue() {
            return 2;
        }

        @Override
        public String getNameValue() {
            return KYZY_TYPE;
        }

        @Override
        public String getRemarkValue() {
            return KYZY_REMARK;
        }
        
        @Override
        public String getCode() {
            return "kyzy";
        }

        @Override
        public int getIcon() {
            return R.drawable.kyzy7;
        }
       
    },

    KYZYWORK {
        @Override
        public int getValue() {
            return 2;
        }

        @Override
        public String getNameValue() {
            return KYZY_TYPE;
        }

        @Override
        public String getRemarkValue() {
            return KYZY_REMARK;
        }

        @Override
        public String getCode() {
            return "kyzy";
        }

        @Override
        public int getIcon() {
            return R.drawable.kyzy_work;
        }

    },
	
	/**
	 * Value 3. Its remark constant is empty, so getRemarkValue() returns "" here, as it does for
	 * OTHER.
	 */
	XSLX {
        @Override
        public int getValue() {
            return 3;
        }

        @Override
        public String getNameValue() {
            return XSLX_TYPE;
        }

        @Override
        public String getRemarkValue() {
            return XSLX_REMARK;
        }

        @Override
        public String getCode() {
            return "xslx";
        }

        @Override
        public int getIcon() {
            return R.drawable.xslx7;
        }

    },

    XSLXWORK {
        @Override
        public int getValue() {
            return 3;
        }

        @Override
        public String getNameValue() {
            return XSLX_TYPE;
        }

        @Override
        public String getRemarkValue() {
            return XSLX_REMARK;
        }

        @Override
        public String getCode() {
            return "xslx";
        }

        @Override
        public int getIcon() {
            return R.drawable.xslx_work;
        }

    },
	
	/**
	 * Value 4, paired with XSMKWORK; the remark is also empty.
	 */
	XSMK {
        @Override
        public int getValue() {
            return 4;
        }

        @Override
        public String getNameValue() {
            return XSMK_TYPE;
        }

        @Override
        public String getRemarkValue() {
            return XSMK_REMARK;
        }

        @Override
        public String getCode() {
            return "xsmk";
        }

        @Override
        public int getIcon() {
            return R.drawable.xsmk7;
        }

    },

    XSMKWORK {
        @Override
        public int getValue() {
            return 4;
        }

        @Override
        public String getNameValue() {
            return XSMK_TYPE;
        }

        @Override
        public String getRemarkValue() {
            return XSMK_REMARK;
        }

        @Override
        public String getCode() {
            return "xsmk";
        }

        @Override
        public int getIcon() {
            return R.drawable.xsmk_work;
        }

    },
	
	/**
	 * Value 5, paired with XSPYWORK; the remark is also empty.
	 */
	XSPY {
        @Override
        public int getValue() {
            return 5;
        }

        @Override
        public String getNameValue() {
            return XSPY_TYPE;
        }

        @Override
        public String getRemarkValue() {
            return XSPY_REMARK;
        }

        @Override
        public String getCode() {
            return "xspy";
        }

        @Override
        public int getIcon() {
            return R.drawable.xspy7;
        }

    },

    XSPYWORK {
        @Override
        public int getValue() {
            return 5;
        }

        @Override
        public String getNameValue() {
            return XSPY_TYPE;
        }

        @Override
        public String getRemarkValue() {
            return XSPY_REMARK;
        }

        @Override
        public String getCode() {
            return "xspy";
        }

        @Override
        public int getIcon() {
            return R.drawable.xspy_work;
        }

    },
	
	/**
	 * Value 0, with no WORK twin; it is the only constant whose remark is written as a literal ""
	 * instead of a named constant.
	 */
	OTHER {
        @Override
        public int getValue() {
            return 0;
        }

        @Override
        public String getNameValue() {
            return OTHER_TYPE;
        }

        @Override
        public String getRemarkValue() {
            return "";
        }

        @Override
        public String getCode() {
            return "other";
        }

        @Override
        public int getIcon() {
			return R.drawable.app_hdcp;
        }

    };
	
	/**
	 * These constants are declared after the enum constants, yet the bodies can read them: they
	 * are compile-time constant strings, and they are read only when a method runs.
	 */
	private static final String ZXZY_REMARK = "告别传统作业模式";
	private static final String KYZY_REMARK = "听力口语双丰收";
	/**
	 * All three remarks are empty, so only ZXZY and KYZY and their WORK twins return a non-empty
	 * remark.
	 */
	private static final String XSLX_REMARK = "";
	private static final String XSMK_REMARK = "";
	private static final String XSPY_REMARK = "";

	/**
	 * Each display name is shared by one pair of constants.
	 */
	private static final String ZXZY_TYPE = "在线作业";
	private static final String KYZY_TYPE = "口语作业";
	private static final String XSLX_TYPE = "英语练习册";
	private static final String XSMK_TYPE = "模拟考场";
	private static final String XSPY_TYPE = "趣配音";
	private static final String OTHER_TYPE = "其他";

    /**
     * 返回type的代码对应的值
     */
    public abstract int getValue();

    /**
     * 返回 type 的名称对应的值
     */
    public abstract String getNameValue();

    /**
     * 返回对remark描述的值
     */
    public abstract String getRemarkValue();

    /**
     * Returns the lowercase code shared by both constants of a pair, or "other".
     */
    public abstract String getCode();

    /**
     * Returns an Android R.drawable resource id, an int to pass to resource-loading calls, not an
     * image.
     */
    public abstract int getIcon();


}
