// Stand-in for Firebase Realtime Database: serves read-only data from database.json on the
// class path instead of a server.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private JsonElement root;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Reads database.json the first time it is needed. */
    synchronized JsonElement root() throws IOException {
        if (root == null) {
            // The name is resolved relative to this package, so the file must sit at
            // com/google/firebase/database/database.json on the class path.
            InputStream in = DatabaseReference.class.getResourceAsStream("database.json");
            if (in == null) {
                throw new IOException("database.json not found on the class path");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                root = JsonParser.parseReader(reader);
            } catch (RuntimeException e) {
                throw new IOException("database.json could not be parsed: " + e.getMessage(), e);
            }
        }
        return root;
    }
}
