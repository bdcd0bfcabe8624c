/*
 * Part of the backend stand-in (BackendServer): the answers of the haier module's server to the
 * calls that its RxHttp code reads without the BaseResponse envelope (a plain toAwait). Under
 * haier/ a list comes alone, and the fields of a row stand also beside code, msg and data, so
 * that the calls of either kind read the same answer. A record's report and chart loads give the
 * kept parameter also under the name it was saved with (docmentreportparam, docmentdataparam), as
 * AssessReportModel reads it. A user who binds a device (ACSetUser with a devicemodel in
 * userparam, SkipMainActivity) becomes a device user, as one registered with it is.
 * The rest is the shared endpoints' work.
 */
package com.selviro.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selviro.stub.server.BackendServer.Route;

final class HaierEndpoints {

    /** Lists read as the whole body. */
    private static final String[] DATA_ALONE = {
            "tbaknowledgeapi/BALoadKnowledge", "recordapi/BILoadDocmentScore", "recordapi/BISLoadDocmentScoreRanking"};

    /** Rows read both from the body and from its data. */
    private static final String[] DATA_BESIDE = {"deviceapi/BILoadAuthDevice", "recordapi/BISaveDocmentRecord"};

    /** Loads of a record whose reader (AssessReportModel) takes a kept parameter under the name it was saved with. */
    private static final String[][] SAVED_NAMES = {
            {"recordapi/BILoadDocmentReport", "docmentreportparam"}, {"recordapi/BILoadDocmentData", "docmentdataparam"}};

    /** userclienttypeid of a user with a device (LoginUtils opens haier's MainActivity for them). */
    private static final int DEVICE_USER = 12;

    private HaierEndpoints() {
    }

    static void register(BackendServer server) {
        for (String path : DATA_ALONE) {
            Route shared = server.route(path);
            server.route("haier/" + path, request -> shared.answer(request).getAsJsonObject().get("data"));
        }
        for (String path : DATA_BESIDE) {
            Route shared = server.route(path);
            server.route("haier/" + path, request -> {
                JsonObject answer = shared.answer(request).getAsJsonObject();
                JsonElement data = answer.get("data");
                if (data != null && data.isJsonObject()) {
                    data.getAsJsonObject().entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
                }
                return answer;
            });
        }
        for (String[] load : SAVED_NAMES) {
            Route shared = server.route(load[0]);
            server.route("haier/" + load[0], request -> {
                JsonObject answer = shared.answer(request).getAsJsonObject();
                JsonElement data = answer.get("data");
                if (data != null && data.isJsonObject()) {
                    data.getAsJsonObject().add(load[1], data.getAsJsonObject().get(TableEndpoints.field(load[1])));
                }
                return answer;
            });
        }
        Route setUser = server.route("userapi/ACSetUser");
        server.route("haier/userapi/ACSetUser", request -> {
            JsonObject answer = setUser.answer(request).getAsJsonObject();
            JsonElement user = answer.get("data");
            String param = request.get("userparam");
            if (user != null && user.isJsonObject() && param != null
                    && JsonParser.parseString(param).getAsJsonObject().has("devicemodel")) {
                user.getAsJsonObject().addProperty("userclienttypeid", DEVICE_USER);
                server.find("user", "docmentidx", user.getAsJsonObject().get("docmentidx").getAsString())
                        .addProperty("userclienttypeid", DEVICE_USER);
            }
            return answer;
        });
    }
}
