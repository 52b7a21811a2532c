package com.ixnevel.mockexam.entity.blanks;

import java.io.Serializable;

/**
 * 填空题的一个空
 */
public class BlanksItemEntity implements Serializable {
}
