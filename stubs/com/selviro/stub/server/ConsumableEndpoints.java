/*
 * Part of the backend stand-in (BackendServer): the consumables server (dboapi/...) that haier's
 * ConsumablesModel calls. Its answers have the shape haier's KQFResponse reads: code 0 and a
 * message, with the fields of the answer beside them. The table "consumable" holds one row per
 * electrode: barcode, name, pcode (its kind: "10", "20", "30", which a drill's use names), count
 * (uses left), and phone and time (ms) once a user has bound it. Only
 * electrodes that the table holds (from the seed or store file) can be checked, bound or used.
 */
package com.selviro.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selviro.stub.server.BackendServer.Endpoint;
import com.selviro.stub.server.BackendServer.Failure;
import com.selviro.stub.server.BackendServer.Request;

final class ConsumableEndpoints {

    private static final String CONSUMABLE = "consumable";

    private final BackendServer server;

    private ConsumableEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        ConsumableEndpoints consumables = new ConsumableEndpoints(server);
        // the check before a bind and before an unbind: the code exists; the bind refuses one bound already
        on(server, "dboapi/CheckConsumable", request -> consumables.dated(request.get("barcode")));
        on(server, "dboapi/SearchUserConsumable", request -> consumables.consumable(request.get("barcode")));
        on(server, "dboapi/AppendUserConsumable", request -> {
            JsonObject consumable = consumables.free(request.get("barcode"));
            consumable.addProperty("phone", request.need("phone"));
            consumable.addProperty("time", System.currentTimeMillis());
            return consumable;
        });
        on(server, "dboapi/DeleteUserConsumable", request -> {
            JsonObject consumable = consumables.owned(request.get("barcode"), request.get("phone"));
            consumable.remove("phone");
            consumable.remove("time");
            return null;
        });
        on(server, "dboapi/AuditUserConsumable", request -> {
            JsonObject consumable = consumables.ofKind(request.get("pcode"), request.get("phone"));
            int count = consumable.get("count").getAsInt();
            if (count <= 0) {
                throw new Failure(BackendServer.FAILED, "耗材已用完");
            }
            consumable.addProperty("count", count - 1);
            return consumable;
        });
        on(server, "dboapi/LoadUserConsumable", request -> {
            JsonObject answer = new JsonObject();
            JsonArray rows = new JsonArray();
            for (JsonObject consumable : server.table(CONSUMABLE)) {
                if (consumable.has("phone") && consumable.get("phone").getAsString().equals(request.get("phone"))) {
                    JsonArray row = new JsonArray();
                    row.add(consumable.get("name"));
                    row.add(consumable.get("count"));
                    row.add(consumable.get("time").getAsLong() / 1000); // the list reads seconds
                    rows.add(row);
                }
            }
            answer.add("data", rows);
            return answer;
        });
    }

    /** Answers code 0 and message beside the fields of the object the endpoint gives. */
    private static void on(BackendServer server, String path, Endpoint endpoint) {
        server.route(path, request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("message", "成功");
            Object data = endpoint.data(request);
            if (data instanceof JsonObject) {
                for (String field : ((JsonObject) data).keySet()) {
                    answer.add(field, ((JsonObject) data).get(field));
                }
            }
            return answer;
        });
    }

    private JsonObject consumable(String barcode) throws Failure {
        JsonObject consumable = server.find(CONSUMABLE, "barcode", barcode);
        if (consumable == null) {
            throw new Failure(BackendServer.FAILED, "耗材不存在");
        }
        return consumable;
    }

    /**
     * The electrode with its time in ms, which the confirmation shows as its date: when it was
     * bound, or for a free one now, when a bind would bind it.
     */
    private JsonObject dated(String barcode) throws Failure {
        JsonObject consumable = consumable(barcode).deepCopy();
        if (!consumable.has("time")) {
            consumable.addProperty("time", System.currentTimeMillis());
        }
        return consumable;
    }

    private JsonObject free(String barcode) throws Failure {
        JsonObject consumable = consumable(barcode);
        JsonElement phone = consumable.get("phone");
        if (phone != null && !phone.isJsonNull()) {
            throw new Failure(BackendServer.FAILED, "耗材已被绑定");
        }
        return consumable;
    }

    /**
     * An electrode of the kind (its pcode, or its name) bound to the phone, one with uses left
     * first.
     */
    private JsonObject ofKind(String kind, String phone) throws Failure {
        JsonObject found = null;
        for (JsonObject consumable : server.table(CONSUMABLE)) {
            JsonElement owner = consumable.get("phone");
            boolean ofKind = String.valueOf(kind).equals(text(consumable, "pcode")) || String.valueOf(kind).equals(text(consumable, "name"));
            if (ofKind && owner != null && !owner.isJsonNull() && owner.getAsString().equals(phone)
                    && (found == null || found.get("count").getAsInt() <= 0)) {
                found = consumable;
            }
        }
        if (found == null) {
            throw new Failure(BackendServer.FAILED, "该耗材未绑定");
        }
        return found;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : null;
    }

    private JsonObject owned(String barcode, String phone) throws Failure {
        JsonObject consumable = consumable(barcode);
        JsonElement owner = consumable.get("phone");
        if (owner == null || owner.isJsonNull() || !owner.getAsString().equals(phone)) {
            throw new Failure(BackendServer.FAILED, "该耗材未绑定");
        }
        return consumable;
    }
}
