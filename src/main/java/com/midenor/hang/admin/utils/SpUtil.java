/*
 * Wraps SharedPreferences on the app-wide context in two ways. The user and setting helpers keep
 * each key in its own preferences file, named after that key, and write synchronously with commit.
 * put/get and saveObject/getObject share the single share_data file and write asynchronously with
 * apply. Objects are stored as Java-serialized bytes encoded as Base64 text. clearUser touches
 * both: it blanks four per-key user entries and overwrites the account object in share_data.
 */
package com.midenor.hang.admin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

import com.midenor.hang.admin.ToiletAdminApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences工具类
 */

public class SpUtil {

    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    public static void putUserInfo(String key, String value) {
        // The key is also the file name, so getUserInfoByKey finds the value under the same key. A
        // value saved through put under that key lives in a different file.
        ToiletAdminApp.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getUserInfoByKey(String key) {
        // Null when the key was never stored. After clearUser it returns "" for the cleared keys.
        return ToiletAdminApp.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putSettingInfo(String key, boolean value) {
        ToiletAdminApp.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    public static boolean getSettingInfo(String key) {
        return ToiletAdminApp.getInstance().getSharedPreferences(key, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void clearUser(){
        putUserInfo("id","");
        putUserInfo("username","");
        putUserInfo("password","");
        putUserInfo("token","");
        // Serializing null still stores a non-empty string, so getObject("account") afterwards
        // returns the null read back from it.
        saveObject("account",null);
    }


    /**
     * 存储
     */
    public static void put(String key, Object object) {
        SharedPreferences sp = ToiletAdminApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The runtime type picks the setter. Any other type, for example a Double 1.5, is stored
        // as the text "1.5" and must be read back as a String. A null object reaches the else
        // branch, where toString throws.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * 获取保存的数据
     */
    public static <T> T  get(String key, T defaultObject) {
        SharedPreferences sp = ToiletAdminApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // The type of the default picks the getter, so the default must be non-null and match the
        // stored type. For example, reading an Integer with a Long default makes getLong throw
        // ClassCastException. Any other default type returns null.
        if (defaultObject instanceof String) {
            return (T) sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultObject));
        } else if (defaultObject instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultObject));
        } else if (defaultObject instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultObject));
        } else if (defaultObject instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultObject));
        } else {
            return null;
        }

    }


    /**
     * 利用Base64,将对象序列化为字符串,并保持在SharedPreferences中
     *
     * @param key
     * @param object
     */

    public static void saveObject(String key, Object object) {
        try {
            SharedPreferences sp = ToiletAdminApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            //先将序列化结果写到byte缓存中,其实就分配一个内存空间
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            // 将对象序列化写入byte缓存
            os.writeObject(object);
            // 将序列化的数据转为Base64字符串保存
            String base64 =
                    new String(android.util.Base64.encode(bos.toByteArray(), android.util
                            .Base64.DEFAULT));
            editor.putString(key, base64);
            os.close();
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        } catch (IOException e) {
            // The object must be Serializable. Otherwise NotSerializableException, an IOException,
            // lands here and nothing is stored.
            e.printStackTrace();
        }

    }

    /**
     * 从SharedPreferences中读取字符串，并转换为对象
     *
     * @param key
     */
    public static Object getObject(String key) {
        try {

            SharedPreferences sp = ToiletAdminApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
            String byteString = sp.getString(key, "");
            // An absent or empty entry gives null before any decoding.
            if (byteString.length() <= 0) {
                return null;
            }

            byte[] stringToBytes = android.util.Base64.decode(byteString.getBytes(),
                    android.util.Base64.DEFAULT);
            // 将Base64数据解码为数组,准备反序列化
            //先将缓存中的数据读取出来
            ByteArrayInputStream bis = new ByteArrayInputStream(stringToBytes);
            //然后反序列化还原
            ObjectInputStream is = new ObjectInputStream(bis);
            //将对象返回
            Object object = is.readObject();
            is.close();
            return object;
        } catch (IOException e) {
            // Corrupt data, or a class whose serialized form has changed, also ends in a null
            // return.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
