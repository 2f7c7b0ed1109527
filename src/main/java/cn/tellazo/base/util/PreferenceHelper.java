/*
 * Stores and reads strings, numbers, booleans and serialized objects in the app's default
 * SharedPreferences, looking the preferences up through the application context on every call.
 * Each write uses commit(), so it finishes on the calling thread before the method returns.
 * Objects take a longer path: putObject runs them through Java serialization and bytesToHex into a
 * hex string, and getObject turns that string back with hexToBytes and readObject. A null object
 * is stored as an empty string, which getObject reads back as null.
 */
package cn.tellazo.base.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class PreferenceHelper {
    /**
     * Log tag used when putObject fails to serialize.
     */
    public static final String TAG = "z";

    /**
     * commit() writes to disk synchronously and blocks the caller, so avoid calling this in tight
     * loops on the UI thread.
     */
    public static void putString(String key, String value) {
        SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(GotGoodBargainApplication.getAppContext());
        SharedPreferences.Editor mEditor = msharedPreferences.edit();
        mEditor.putString(key, value).commit();
    }

    public static void putLong(String key, long value) {
        SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(GotGoodBargainApplication.getAppContext());
        SharedPreferences.Editor mEditor = msharedPreferences.edit();
        mEditor.putLong(key, value).commit();
    }

    public static void putInt(String key, int value) {
        SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(GotGoodBargainApplication.getAppContext());
        SharedPreferences.Editor mEditor = msharedPreferences.edit();
        mEditor.putInt(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(GotGoodBargainApplication.getAppContext());
        SharedPreferences.Editor mEditor = msharedPreferences.edit();
        mEditor.putBoolean(key, value).commit();
    }

    /**
     * A missing key and a stored empty string both come back as "", so callers cannot tell them
     * apart; use getStringOrDefault with a distinct default when that matters.
     */
    public static String getString(String key) {
        SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(GotGoodBargainApplication.getAppContext());
        return msharedPreferences.getString(key,"");
    }

    public static String getStringOrDefault(String key, String defaultValue) {
        SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(GotGoodBargainApplication.getAppContext());
        return msharedPreferences.getString(key, defaultValue);
    }

    /**
     * A missing key reads as 0; getInt does the same and getBoolean reads false.
     */
    public static long getLong(String key){
        SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(GotGoodBargainApplication.getAppContext());
        return msharedPreferences.getLong(key,0);
    }

    public static int getInt(String key){
        SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(GotGoodBargainApplication.getAppContext());
        return msharedPreferences.getInt(key,0);
    }

    public static boolean getBoolean(String key){
        SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(GotGoodBargainApplication.getAppContext());
        return msharedPreferences.getBoolean(key,false);
    }

    /**
     * obj must be Serializable for writeObject to succeed; null is stored as "" so getObject can
     * return null for it.
     */
    public static void putObject(Object obj,String key) {
        if(obj == null) {
            putString(key,"");
            return;
        }

        try
        {
            SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(GotGoodBargainApplication.getAppContext());
            SharedPreferences.Editor mEditor = msharedPreferences.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            // SharedPreferences holds strings, not raw bytes, so the serialized bytes are stored
            // as uppercase hex, two characters per byte.
            mEditor.putString(key, bytesToHex(baos.toByteArray())).commit();
        }
        catch (IOException e)
        {
            // On failure, such as a non-serializable field, nothing is written and any earlier
            // value under the key stays in place.
            e.printStackTrace();
            LogUtils.e(TAG, "保存obj失败");
        }
    }

    public static Object getObject(String key) {
        try
        {
            SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(GotGoodBargainApplication.getAppContext());
            // A missing key skips this block and ends at the final return null.
            if (msharedPreferences.contains(key))
            {
                String str = msharedPreferences.getString(key, "");
                // An empty string is the marker putObject writes for a null object.
                if(TextUtils.isEmpty(str)) return null;
                byte[] bs = hexToBytes(str);
                ByteArrayInputStream bais = new ByteArrayInputStream(bs);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return ois.readObject();
            }
        }
        catch (StreamCorruptedException e)
        {
            // Each failure prints its stack trace and falls through to return null, so callers see
            // null for both a missing and an unreadable object.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 字节数组转换为大写16进制表示的字符串
     * @param bytes 字节数组
     * @return String 16进制格式的字符串
     */
    public static String bytesToHex(byte[] bytes)
    {
        // null input gives null and an empty array gives "", both before any buffer is made.
        if (bytes == null) return null;
        else if (bytes.length == 0) return "";
        // The capacity is only a starting size; the buffer grows to the two characters each byte
        // needs.
        StringBuffer hex = new StringBuffer(bytes.length);
        int digital;
        for (int i = 0; i < bytes.length; i++)
        {
            digital = bytes[i];

            // Java bytes are signed, so shifting by 256 gives 0..255: byte -1 becomes 255, which
            // prints as "FF".
            if (digital < 0)
            {
                digital += 256;
            }
            // Values below 16 print as one hex digit, so a leading zero keeps each byte at two
            // characters: 10 becomes "0A".
            if (digital < 16)
            {
                hex.append("0");
            }
            String hexStr = Integer.toHexString(digital).toUpperCase();

            hex.append(hexStr);
        }
        return hex.toString();
    }

    /**
     * Convert hex string to byte[]
     *
     * @param hexString the hex string
     *
     * @return byte[], or null if the length is odd or a character is not a hex digit
     */
    public static byte[] hexToBytes(String hexString)
    {
        String hexDigits = "0123456789ABCDEF";
        // Uppercasing lets lowercase input match hexDigits, and trim drops surrounding spaces
        // before the length check.
        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) return null;
        byte[] bytes = new byte[hexString.length() / 2];
        // iIndex moves two characters per pass, once inside charAt and once in the loop: for
        // "0AFF", pass one reads '0' and 'A' into bytes[1/2=0] = 10, and pass two reads 'F' and
        // 'F' into bytes[3/2=1] = 255, stored as byte -1.
        for (int iIndex = 0; iIndex < hexString.length(); iIndex++)
        {
            int high = hexDigits.indexOf(hexString.charAt(iIndex++));
            if (high < 0) return null;
            int low = hexDigits.indexOf(hexString.charAt(iIndex));
            if (low < 0) return null;
            bytes[iIndex / 2] = (byte) (high * 16 + low);
        }
        return bytes;
    }
}
