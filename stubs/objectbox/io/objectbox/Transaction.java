// Stand-in for ObjectBox on Arm64, where its native library is not served: only the members the app calls.
package io.objectbox;

/** Handed to the cursors; the stand-in's box writes each put at once, so it holds nothing. */
public class Transaction {
    Transaction() {
    }
}
