package com.jalvazo.translator.beans;

/**
 * 新华字典结果
 */
public class XHBean extends BaseBean {
}
