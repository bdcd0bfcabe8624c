/*
 * Part of the backend stand-in (BackendServer): the store API of the older clients
 * (GameAbstractHttpClient, ipad/memberStore/*, answered as {code: "0000", msg, data: [...]}):
 * the stores of table store, nearest to the given lat/lon first, and the little assistant's
 * notices of table assistant. Beside them, the older API's two reminder clocks of a member
 * (exercise/saveOrUpdateClock): sent with a time, the clock is kept; it answers the clock as kept.
 */
package com.selviro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selviro.stub.server.BackendServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class StoreEndpoints {

    private StoreEndpoints() {
    }

    static void register(BackendServer server) {
        server.route("ipad/memberStore/queryStore", request -> {
            List<JsonObject> stores = new ArrayList<>(server.table("store"));
            if (request.get("lat") != null && request.get("lon") != null) {
                double lat = Double.parseDouble(request.get("lat"));
                double lon = Double.parseDouble(request.get("lon"));
                stores.sort(Comparator.comparingDouble(store -> Math.hypot(
                        store.get("lat").getAsDouble() - lat, store.get("lon").getAsDouble() - lon)));
            }
            return list(stores);
        });
        server.route("ipad/memberStore/queryTextEdit", request -> list(server.table("assistant")));
        server.onMessage("exercise/saveOrUpdateClock", "", request -> {
            JsonElement usrid = UsrEndpoints.byToken(server, request).get("usrid");
            JsonObject clock = null;
            for (JsonObject row : server.table("clock")) {
                if (row.get("usrid").equals(usrid) && row.get("clockId").getAsString().equals(request.get("clockId"))) {
                    clock = row;
                }
            }
            if (clock == null) {
                clock = new JsonObject();
                clock.add("usrid", usrid);
                clock.addProperty("clockId", request.get("clockId"));
                server.table("clock").add(clock);
            }
            if (request.get("remindTimes") != null) {
                clock.addProperty("remindTime", request.get("remindTimes"));
                clock.addProperty("days", request.get("days"));
                clock.addProperty("isOpen", request.get("isOpen"));
            }
            return clock;
        });
    }

    private static JsonElement list(List<JsonObject> rows) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "0000");
        answer.addProperty("msg", "成功");
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        answer.add("data", data);
        return answer;
    }
}
