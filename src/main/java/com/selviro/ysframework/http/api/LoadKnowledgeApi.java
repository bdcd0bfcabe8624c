/*
 * Loads knowledge entries for a type ID, with an optional extra query string. Device model and app
 * name come from the MMKV store and MyUtils when the object is built, and appid and the exchange
 * code are fixed. Bean mirrors one returned entry, keeping every field in the type and form it had
 * in the response.
 */
package com.selviro.ysframework.http.api;

import com.hjq.http.config.IRequestApi;
import com.tencent.mmkv.MMKV;
import com.selviro.ysframework.other.MyUtils;

/**
 * 根据类型加载科普数据
 */
public final class LoadKnowledgeApi implements IRequestApi {

    /**
     * Constant for every instance; no constructor changes it.
     */
    private String appid = "degasapi";                          // app id
    private String defineid = "4311";                           // 交互码
    private String knowledgetypeid;                             //类型ID
    /**
     * Captured at construction from MMKV key "deviceType"; it is null if that key was never
     * written.
     */
    private final String devicemodel = MMKV.defaultMMKV().decodeString("deviceType"); // 设备类型
    private final String softname = MyUtils.getAppName();                           // 软件名称
    /**
     * Left null by the one-argument constructor, so that form sends no query content.
     */
    private String knowledgekind;                                                           // 查询内容

    /**
     * Use this form to load everything under a type; the two-argument form also filters by
     * knowledgekind.
     */
    public LoadKnowledgeApi(String knowledgetypeid) {
        this.knowledgetypeid = knowledgetypeid;
    }

    public LoadKnowledgeApi(String knowledgetypeid, String knowledgekind) {
        this.knowledgetypeid = knowledgetypeid;
        this.knowledgekind = knowledgekind;
    }

    @Override
    public String getApi() {
        // Fixed path; it does not switch prefix on the MMKVTools flag as some other requests here
        // do.
        return "mmk/tbaknowledgeapi/BALoadKnowledge";
    }

    /**
     * One knowledge entry as returned by the server. Every getter returns the stored field
     * unchanged and every setter assigns it directly, with no validation or conversion.
     */
    public static class Bean {

        private int tbaknowledgeIdx;
        private int tbaknowledgeParentidx;
        /**
         * A long, unlike the int index fields, so a code above the int range still fits.
         */
        private long tbaknowledgeCode;
        private String tbaknowledgeDesc;
        /**
         * Typed int here, while the request sends the type ID as a String.
         */
        private int tbaknowledgeTypeid;
        private String tbaknowledgeKind;
        private String tbaknowledgeContent;
        /**
         * Kept as raw text; no code here parses it.
         */
        private String tbaknowledgeParam;
        /**
         * Both timestamps stay as the server's strings and are never parsed into dates.
         */
        private String tbaknowledgeDatetime;
        private String tbaknowledgeLastdatetime;
        private int tbaknowledgeTag;

        public int getTbaknowledgeIdx() {
            return tbaknowledgeIdx;
        }

        public void setTbaknowledgeIdx(int tbaknowledgeIdx) {
            this.tbaknowledgeIdx = tbaknowledgeIdx;
        }

        public int getTbaknowledgeParentidx() {
            return tbaknowledgeParentidx;
        }

        public void setTbaknowledgeParentidx(int tbaknowledgeParentidx) {
            this.tbaknowledgeParentidx = tbaknowledgeParentidx;
        }

        public long getTbaknowledgeCode() {
            return tbaknowledgeCode;
        }

        public void setTbaknowledgeCode(long tbaknowledgeCode) {
            this.tbaknowledgeCode = tbaknowledgeCode;
        }

        public String getTbaknowledgeDesc() {
            return tbaknowledgeDesc;
        }

        public void setTbaknowledgeDesc(String tbaknowledgeDesc) {
            this.tbaknowledgeDesc = tbaknowledgeDesc;
        }

        public int getTbaknowledgeTypeid() {
            return tbaknowledgeTypeid;
        }

        public void setTbaknowledgeTypeid(int tbaknowledgeTypeid) {
            this.tbaknowledgeTypeid = tbaknowledgeTypeid;
        }

        public String getTbaknowledgeKind() {
            return tbaknowledgeKind;
        }

        public void setTbaknowledgeKind(String tbaknowledgeKind) {
            this.tbaknowledgeKind = tbaknowledgeKind;
        }

        public String getTbaknowledgeContent() {
            return tbaknowledgeContent;
        }

        public void setTbaknowledgeContent(String tbaknowledgeContent) {
            this.tbaknowledgeContent = tbaknowledgeContent;
        }

        public String getTbaknowledgeParam() {
            return tbaknowledgeParam;
        }

        public void setTbaknowledgeParam(String tbaknowledgeParam) {
            this.tbaknowledgeParam = tbaknowledgeParam;
        }

        public String getTbaknowledgeDatetime() {
            return tbaknowledgeDatetime;
        }

        public void setTbaknowledgeDatetime(String tbaknowledgeDatetime) {
            this.tbaknowledgeDatetime = tbaknowledgeDatetime;
        }

        public String getTbaknowledgeLastdatetime() {
            return tbaknowledgeLastdatetime;
        }

        public void setTbaknowledgeLastdatetime(String tbaknowledgeLastdatetime) {
            this.tbaknowledgeLastdatetime = tbaknowledgeLastdatetime;
        }

        public int getTbaknowledgeTag() {
            return tbaknowledgeTag;
        }

        public void setTbaknowledgeTag(int tbaknowledgeTag) {
            this.tbaknowledgeTag = tbaknowledgeTag;
        }
    }
}
