// Stand-in for Firebase Realtime Database (not served here): the database is a local JSON document, read afresh on
// each query. Its path is the system property "firebase.database.file", e.g.
// -Dfirebase.database.file=/path/db.json holding {"AnimationVideoMaker": {"base_url": "...", "auth": "..."}}.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
