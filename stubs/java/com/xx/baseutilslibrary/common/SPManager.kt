// Stand-in for com.xx.baseutilslibrary.common.SPManager (outside utility library): key-value settings kept in
// one SharedPreferences file.
package com.xx.baseutilslibrary.common

import android.content.Context
import android.content.SharedPreferences

object SPManager {

    private lateinit var sp: SharedPreferences

    fun init(context: Context, name: String) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * The stored value, read as the type of [default], or [default] when none is stored.
     */
    operator fun get(key: String, default: Any): Any {
        return when (default) {
            is Int -> sp.getInt(key, default)
            is Long -> sp.getLong(key, default)
            is Float -> sp.getFloat(key, default)
            is Boolean -> sp.getBoolean(key, default)
            else -> sp.getString(key, default.toString()) ?: default
        }
    }

    /**
     * Stores by the value's type; a null value removes the key.
     */
    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }
}
