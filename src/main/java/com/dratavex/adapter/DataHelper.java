package com.dratavex.adapter;

/**
 * The data helper that IndexPostAdapter keeps a field for. The adapter never sets or reads it.
 */
class DataHelper {
}
