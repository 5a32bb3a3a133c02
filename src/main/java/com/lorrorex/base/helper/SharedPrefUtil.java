/*
 * Static helpers over named SharedPreferences files, with "share_data" used by every overload that
 * takes no file name. putValueInFile picks the editor call from the value's runtime type. Any type
 * other than String, Integer, Boolean, Float or Long is Java-serialized and kept as an upper-case
 * hex string. getValueInFile picks the getter from the default's type, so reading back a
 * serialized object needs a default of some other type; the hex is then decoded and deserialized.
 * Remove, clear and put commit synchronously.
 */
package com.lorrorex.base.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorrorex.base.util.MyLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPrefences 数据存储工具类
 */
public class SharedPrefUtil {

    /**
     * LoginCheckCallback keeps the login lgtk in this file.
     */
    public final static String DEFAULT_FILE_NAME = "share_data";

    /**
     * 存储
     * <p>
     * 用此方法，实现默认存储地址
     */
    public static void putValue(Context context, String key, Object object) {
        putValueInFile(context, DEFAULT_FILE_NAME, key, object);
    }

    /**
     * 存储（指定存储地址）
     */
    public static void putValueInFile(Context context, String fileName, String key, Object object) {
        // A null value is logged and dropped, leaving any existing entry unchanged. Deleting an
        // entry goes through removeValue instead.
        if (object == null) {
            MyLogger.e("CommonSPUtil put", "storage object is null , please check!");
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, context.MODE_PRIVATE).edit();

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
        } else if (object instanceof Object) {
            ByteArrayOutputStream bo;
            try {
                bo = new ByteArrayOutputStream();
                ObjectOutputStream oo = new ObjectOutputStream(bo);
                oo.writeObject(object);
                editor.putString(key, bytesToHex(bo.toByteArray()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            editor.putString(key, object.toString());
        }
        // Synchronous write; the boolean result is ignored.
        editor.commit();

    }

    /**
     * 取出
     * <p>
     * 用此方法，实现默认取出地址
     */
    public static Object getValue(Context context, String key, Object defaultObject) {
        return getValueInFile(context, DEFAULT_FILE_NAME, key, defaultObject);
    }

    /**
     * 取出（指定取出地址）
     */
    public static Object getValueInFile(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);

        // The type of defaultObject, not the stored type, selects the getter. An entry written
        // with putInt but read with a "" default makes getString throw ClassCastException. A null
        // default matches no branch and returns null.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Object) {
            ObjectInputStream oi;
            try {
                // A missing or empty entry returns null here, not the supplied default.
                String strOBj = sp.getString(key, "");
                if (TextUtils.isEmpty(strOBj)) {
                    return null;
                }
                // hexToBytes reverses the encoding that bytesToHex applied in putValueInFile.
                byte[] buf = hexToBytes(strOBj);
                ByteArrayInputStream bi = new ByteArrayInputStream(buf);
                oi = new ObjectInputStream(bi);
                return oi.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 删除某项值
     * <p>
     * 用此方法，实现默认删除方法
     */
    public static void removeValue(Context context, String key) {
        removeValueInFile(context, DEFAULT_FILE_NAME, key);
    }

    /**
     * 删除某项值（指定删除地址）
     */
    public static void removeValueInFile(Context context, String fileName, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清除
     * <p>
     * 用此方法，实现默认清除方法
     */
    public static void clearDefault(Context context) {
        clearFile(context, DEFAULT_FILE_NAME);
    }

    /**
     * 清除（指定清除文件）
     */
    public static void clearFile(Context context, String fileName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 判断某个key是否存在，默认存储位置
     */
    public static boolean contains2(Context context, String key) {
        return containsInFile(context, DEFAULT_FILE_NAME, key);
    }

    public static boolean containsInFile(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        return sp.contains(key);
    }


    /**
     * Encodes each byte as two upper-case hex digits. For example, {0x0A, (byte) 0xFF} gives
     * "0AFF". Null input gives null and an empty array gives "".
     */
    public static String bytesToHex(byte[] bt) {
        if (bt == null) {
            return null;
        }

        if (bt.length == 0) {
            return "";
        }

        StringBuffer sb = new StringBuffer(bt.length);
        String sTemp;
        for (int i = 0; i < bt.length; i++) {
            // Masking with 0xFF maps negative bytes to 0..255, so toHexString yields at most two
            // digits instead of a sign-extended int.
            sTemp = Integer.toHexString(0xFF & bt[i]);
            if (sTemp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Accepts either case and surrounding whitespace; hex must not be null. Returns null for an
     * odd trimmed length or any non-hex character. For example, "0aff" gives {10, -1}.
     */
    public static byte[] hexToBytes(String hex) {

        String digital = "0123456789ABCDEF";
        String hex1 = hex.toUpperCase().trim();

        if (hex1.length() % 2 != 0) {
            return null;
        }

        byte[] bytes = new byte[hex1.length() / 2];

        // i advances twice per pair: charAt(i++) reads the high digit and moves i to the low
        // digit. i / 2 is then the pair's byte index; for example, i=2 reads characters 2 and 3
        // into bytes[1].
        for (int i = 0; i < hex1.length(); i++) {
            int p = digital.indexOf(hex1.charAt(i++)) * 16;
            int q = digital.indexOf(hex1.charAt(i));

            // indexOf gives -1 for a non-hex character, which makes p -16 or q -1.
            if (p < 0 || q < 0) {
                return null;
            }

            // The cast wraps values above 127 back to negative: 255 becomes -1, restoring the
            // original signed byte.
            bytes[i / 2] = (byte) (p + q);
        }

        return bytes;
    }

    /**
     * 获得所有对象，默认存储位置
     */
    public static Map<String, ?> getAll2(Context context) {
        return getAllInFile(context, DEFAULT_FILE_NAME);
    }

    /**
     * 获得所有对象，指定存储位置
     */
    public static Map<String, ?> getAllInFile(Context context, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * Runs Editor.apply when the runtime has it, found once by reflection, and otherwise falls
     * back to the blocking commit.
     */
    private static class EditorApplyHelper {

        /**
         * Resolved once when the nested class is first used; null when Editor has no public
         * apply().
         */
        private static final Method applyMethod = lookupApplyMethod();
        private static Method lookupApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                // fall through
            }
            return null;
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
                // fall through
            } catch (IllegalAccessException unused) {
                // fall through
            } catch (InvocationTargetException unused) {
                // fall through
            }
            // Reached only when apply was not found or its invocation threw, so the edit is
            // written one way or the other.
            editor.commit();
        }
    }

}
