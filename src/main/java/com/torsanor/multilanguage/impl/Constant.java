/*
 * Preference file name and key used to store the chosen language type, kept as shared constants.
 */
package com.torsanor.multilanguage.impl;

public class Constant {

    //保存到SP中配置数据的文件名
    public static final String SP_LANG_FILE = "multi_language";

    //保存到SP中的key值
    public static final String SP_LANG_TYPE = "lang_type";

}
