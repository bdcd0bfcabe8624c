/*
 * Reads one base address from a system property once, when the class loads, and exposes it under
 * five names; only the image root adds a trailing slash.
 */
package com.ys.module;

/**
 * 服务器地址。后台的根地址由系统属性 ys.server 给出（如 http://127.0.0.1:8080），
 * 不设时为本机。
 */
public class Config {

    private static final String SERVER = System.getProperty("ys.server", "http://localhost:8080");

    /** 接口根地址，接口路径以 / 开头 */
    public static final String URL_ROOT = SERVER;

    /** 验证码、登录等接口的根地址 */
    public static final String CODE_ROOT = SERVER;

    /** 游戏接口根地址 */
    public static final String GAME_URL_ROOT = SERVER;

    /** 门店、资讯接口根地址 */
    public static final String GAME_URL_MAP = SERVER;

    /** 图片根地址，后台返回的图片路径拼在其后 */
    public static final String IMAGE_ROOT = SERVER + "/";
}
