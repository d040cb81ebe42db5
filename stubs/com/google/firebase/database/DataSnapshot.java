// Stand-in for a Firebase Realtime Database snapshot: wraps one JSON node of database.json.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson GSON = new Gson();

    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /** The node's children: object members in order; nulls are skipped. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonNull()) {
                    children.add(new DataSnapshot(entry.getValue()));
                }
            }
        }
        return children;
    }

    /** Maps this node onto the given class, or returns null when there is no data here. */
    public <T> T getValue(Class<T> type) {
        if (node.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(node, type);
    }
}
