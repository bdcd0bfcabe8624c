/*
 * Part of the backend stand-in (BackendServer): the data-driven endpoints of the record, project,
 * knowledge and device APIs. Each line of ENDPOINTS names a path (after haier/ or mmk/), what it
 * does, its table and the prefixes that turn a request parameter into the row field the app reads:
 * with ("docmentrecord", "tbidocmentrecord") the parameter docmentrecordprojecttypeid is the field
 * tbidocmentrecordProjecttypeid; other parameters keep their names. Later issues add lines here.
 *   save   keeps the parameters as a row; a sent <prefix>code names the row to update, else the
 *          row gets the next code; answers the row and <row prefix>code.
 *   list   answers the rows that match every sent parameter the rows hold.
 *   load   answers the first such row, else code 6003.
 *   delete removes the matching rows.
 *   check  refuses content that holds a word of the table (field word).
 */
package com.selviro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selviro.stub.server.BackendServer.Failure;
import com.selviro.stub.server.BackendServer.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TableEndpoints {

    static final String[][] ENDPOINTS = {
            // path, action, table, parameter prefix, row prefix
            {"recordapi/BISaveDocmentRecord", "save", "docmentrecord", "docmentrecord", "tbidocmentrecord"},
            {"recordapi/BILoadDocmentRecord", "list", "docmentrecord", "docmentrecord", "tbidocmentrecord"},
            {"recordapi/BISetDocmentInStruct", "save", "instruct", "docmentinstruct", "tbidocmentinstruct"},
            {"tbaprojectapi/BASaveProject", "save", "project", "project", "tbaproject"},
            {"tbaprojectapi/BALoadProject", "list", "project", "project", "tbaproject"},
            {"tbaprojectapi/BADeleteProject", "delete", "project", "project", "tbaproject"},
            {"tbaprojectapi/BALoadProjectParam", "list", "projectparam", "projectparam", "tbaprojectparam"},
            {"tbaknowledgeapi/BALoadKnowledge", "list", "knowledge", "knowledge", "tbaknowledge"},
            {"deviceapi/BILoadAuthDevice", "load", "authdevice", "device", "tbidevice"},
            {"tlgdeviceeapi/BISaveTlgdevice", "save", "tlgdevice", "device", "tlgdevice"},
            {"userapi/ACDetectionContent", "check", "sensitiveword", "", ""},
    };

    /** Parameters that say how to call, not what is kept or looked for. */
    private static final List<String> NOT_DATA = List.of("defineid", "token");

    private final BackendServer server;
    private final String table;
    private final String paramPrefix;
    private final String rowPrefix;

    private TableEndpoints(BackendServer server, String table, String paramPrefix, String rowPrefix) {
        this.server = server;
        this.table = table;
        this.paramPrefix = paramPrefix;
        this.rowPrefix = rowPrefix;
    }

    static void register(BackendServer server) {
        for (String[] line : ENDPOINTS) {
            TableEndpoints endpoints = new TableEndpoints(server, line[2], line[3], line[4]);
            switch (line[1]) {
                case "save":
                    server.on(line[0], endpoints::save);
                    break;
                case "list":
                    server.on(line[0], endpoints::matching);
                    break;
                case "load":
                    server.on(line[0], endpoints::load);
                    break;
                case "delete":
                    server.on(line[0], request -> {
                        server.table(line[2]).removeAll(endpoints.matching(request));
                        return null;
                    });
                    break;
                default:
                    server.on(line[0], endpoints::check);
            }
        }
    }

    /** The row field of a parameter. */
    private String field(String param) {
        if (paramPrefix.isEmpty() || !param.startsWith(paramPrefix) || param.length() == paramPrefix.length()) {
            return param;
        }
        String rest = param.substring(paramPrefix.length());
        return rowPrefix + Character.toUpperCase(rest.charAt(0)) + rest.substring(1);
    }

    private Object save(Request request) {
        String codeField = rowPrefix + "Code";
        String code = request.get(paramPrefix + "code");
        JsonObject row = server.find(table, codeField, code);
        if (row == null) {
            row = new JsonObject();
            row.addProperty(codeField, code != null ? code : String.valueOf(server.nextIndex(table, codeField)));
            server.table(table).add(row);
        }
        for (Map.Entry<String, JsonElement> param : request.params.entrySet()) {
            if (!NOT_DATA.contains(param.getKey()) && !param.getKey().equals(paramPrefix + "code")) {
                row.add(field(param.getKey()), param.getValue());
            }
        }
        JsonObject answer = row.deepCopy();
        answer.add(rowPrefix + "code", row.get(codeField));
        return answer;
    }

    private List<JsonObject> matching(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.table(table)) {
            boolean matches = true;
            for (String param : request.params.keySet()) {
                JsonElement cell = row.get(field(param));
                String value = request.get(param);
                if (!NOT_DATA.contains(param) && value != null && cell != null && !cell.isJsonNull()
                        && !value.equals(cell.isJsonPrimitive() ? cell.getAsString() : cell.toString())) {
                    matches = false;
                }
            }
            if (matches) {
                rows.add(row);
            }
        }
        return rows;
    }

    private Object load(Request request) throws Failure {
        List<JsonObject> rows = matching(request);
        if (rows.isEmpty()) {
            throw new Failure(BackendServer.NOT_FOUND, "找不到该数据");
        }
        return rows.get(0);
    }

    private Object check(Request request) throws Failure {
        String content = String.valueOf(request.get("content"));
        for (JsonObject row : server.table(table)) {
            if (row.has("word") && content.contains(row.get("word").getAsString())) {
                throw new Failure(BackendServer.FAILED, "内容含有敏感词");
            }
        }
        return null;
    }
}
