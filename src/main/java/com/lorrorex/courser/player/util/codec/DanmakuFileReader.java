/*
 * Loads danmaku data from local files in three forms: a binary index file read in sequence through
 * DataInputStream, a version-1 binary meta file read whole into memory and parsed at header-given
 * offsets with ByteCodec, and a JSON list parsed with Gson. Binary fields are big-endian
 * throughout. Each loader opens and parses its file in a single call and shares no state with the
 * others. I/O failures print a stack trace and yield a null, partial or empty result instead of an
 * exception.
 */
package com.lorrorex.courser.player.util.codec;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrorex.courser.bean.danmaku.IndexBean;
import com.lorrorex.courser.bean.danmaku.IndexData;
import com.lorrorex.courser.bean.danmaku.IndexHeader;
import com.lorrorex.courser.bean.danmaku.version1.MetaBean;
import com.lorrorex.courser.bean.danmaku.version1.MetaData;
import com.lorrorex.courser.bean.danmaku.version1.MetaHeader;
import com.lorrorex.courser.bean.danmaku.version1.MetaIndex;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DanmakuFileReader {

    /**
     * 索引文件读取
     *
     * @param path
     * @return
     */
    public static IndexBean readIndexFile(String path) {
        // Still returned if reading fails part way; header and index data stay unset then, because
        // they are attached only after the loop.
        IndexBean beanIndex = new IndexBean();

        try {
            File file = new File(path);
            // A missing file gives null, while a read failure gives the bean.
            if (!file.exists()) return null;

            DataInputStream in = new DataInputStream(
                    new BufferedInputStream(new FileInputStream(
                            path)));

            IndexHeader header = new IndexHeader();


            // A 24-byte header in this exact order: vid, ver and index_record_length as 4-byte
            // ints, an 8-byte timestamp, then a 4-byte record count.
            header.setVid(in.readInt());
            header.setVer(in.readInt());
            header.setIndex_record_length(in.readInt());
            header.setTimestamp(in.readLong());
            header.setCount(in.readInt());

            ArrayList<IndexData> listIndexData = new ArrayList<IndexData>();


            // Each record is read as a 4-byte offset plus a 16-byte MD5, 20 bytes in all;
            // index_record_length is not used to step through records.
            for (int i = 0; i < header.getCount(); i++) {
                IndexData indexData = new IndexData();
                indexData.setOffset(in.readInt());
                byte[] buffer = new byte[16];
                in.read(buffer);
                indexData.setMd5(bytesToHex(buffer));
                listIndexData.add(indexData);
            }

            beanIndex.setHeader(header);
            beanIndex.setIndexData(listIndexData);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return beanIndex;
    }


    public boolean verify(String path, String md5) {
        return false;
    }


    /**
     * Adding 256 maps a signed byte into 0..255, and a leading 0 keeps every byte at two digits,
     * e.g. bytes -1 and 10 give "ff0a", upper-cased to "FF0A".
     */
    public static String bytesToHex(byte[] buffer) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < buffer.length; i++) {

            int v = buffer[i];

            if (v < 0)

                v += 256;

            if (v < 16)

                sb.append("0");

            sb.append(Integer.toHexString(v));

        }
        return sb.toString().toUpperCase();
    }


    /**
     * Only version 1 has a reader; any other version, 2 included, returns null.
     */
    public static MetaBean readMetaFile(String path, int version) {

        MetaBean bean = null;
        switch (version) {
            case 1:
                bean = readMetaFileV1(path);
                break;
            case 2:
                break;
        }
        return bean;
    }


    /**
     * meta版本1的读取
     *
     * @return
     */
    public static MetaBean readMetaFileV1(String path) {
        MetaBean bean = new MetaBean();
        MetaHeader header = new MetaHeader();
        FileInputStream fis = null;
        FileChannel fc = null;

        try {
            File file = new File(path);
            if (!file.exists()) return null;
            fis = new FileInputStream(path);
            fc = fis.getChannel();
            // The whole file goes into one array, so the offsets read from the header index
            // straight into it.
            ByteBuffer bb = ByteBuffer.allocate((int) fc.size());
            fc.read(bb);
            bb.flip();

            byte[] buffer = bb.array();

            // The header spans 56 bytes: ints at 0, 4, 32 and 52, longs at 8, 16, 24, 36 and 44; a
            // shorter file returns null, and the finally block still closes the stream.
            if (buffer.length < 56) return null;

            header.setVid(ByteCodec.readInt(buffer, 0));
            header.setVer(ByteCodec.readInt(buffer, 4));
            header.setTimestamp(ByteCodec.readLong(buffer, 8));
            header.setIndex_offset(ByteCodec.readLong(buffer, 16));
            header.setIndex_length(ByteCodec.readLong(buffer, 24));
            header.setIndex_record_length(ByteCodec.readInt(buffer, 32));
            header.setData_offset(ByteCodec.readLong(buffer, 36));
            header.setData_length(ByteCodec.readLong(buffer, 44));
            header.setData_record_length(ByteCodec.readInt(buffer, 52));

            bean.setHeader(header);


            long position = header.getIndex_offset();
            long indexEnd = header.getIndex_offset() + header.getIndex_length();
            long indexRecordLength = header.getIndex_record_length();
            ArrayList<MetaIndex> i = new ArrayList<MetaIndex>();

            // Each entry holds a timestamp, a meta id and a user id (8 bytes each) plus a 2-byte
            // role, 26 bytes, stepped by index_record_length; e.g. offset 56, length 60 and stride
            // 30 read entries at 56 and 86, then stop at 116.
            while (position < indexEnd) {
                // A non-positive stride would never advance position, and the bounds check keeps a
                // bad header from reading past the array.
                if (indexRecordLength <= 0 || position < 0 || position + 26 > buffer.length) break;
                int p = (int) position;
                MetaIndex index = new MetaIndex();
                index.setTimestamp(ByteCodec.readLong(buffer, p));
                index.setMeta_id(ByteCodec.readLong(buffer, p + 8));
                index.setUser_id(ByteCodec.readLong(buffer, p + 16));
                index.setUser_role(ByteCodec.readShort(buffer, p + 24));
                i.add(index);
                position = position + indexRecordLength;
            }

            bean.setIndexList(i);
            bean.setDataMap(new HashMap<String, MetaData>());


            position = header.getData_offset();
            long dataEnd = header.getData_offset() + header.getData_length();
            long dataRecordLength = header.getData_record_length();


            // Each record is an 8-byte meta id and a 4-byte body length, with the body starting
            // data_record_length bytes after the record start; e.g. a record at 116 with record
            // length 12 and body length 5 has its body at 128..132 and the next record at 133.
            while (position < dataEnd) {
                if (dataRecordLength < 0 || position < 0 || position + 12 > buffer.length) break;
                int p = (int) position;
                MetaData data = new MetaData();
                data.setMeta_id(ByteCodec.readLong(buffer, p));
                data.setMeta_length(ByteCodec.readInt(buffer, p + 8));
                long metaLength = data.getMeta_length();
                long bodyStart = position + dataRecordLength;
                // A positive dataRecordLength + metaLength makes position move forward on every
                // pass, so the loop cannot repeat a record; the last test keeps the body inside
                // the array.
                if (metaLength < 0 || dataRecordLength + metaLength <= 0
                        || bodyStart + metaLength > buffer.length) break;
                data.setMeta_body(ByteCodec.readString(buffer, (int) bodyStart, data.getMeta_length(), Charset.forName("UTF-8")));
                // Keyed by the meta id as a decimal string; a repeated id replaces the earlier
                // entry.
                bean.getDataMap().put("" + data.getMeta_id(), data);
                position = bodyStart + metaLength;
            }

            bb.clear();


        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit from the try, early null returns included, so the file is closed
            // whenever it was opened.
            try {
                if (fc != null) fc.close();
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bean;
    }

    /**
     * 弹幕文件读取
     *
     * @param url
     * @return
     */
    public static List<NewDanmakuBean> readDanmakuJson(String url) {
        // Stays empty when the file cannot be opened, since FileNotFoundException is an
        // IOException.
        List<NewDanmakuBean> CourseDanmakuList = new ArrayList<NewDanmakuBean>();
        File file = new File(url);
        try {
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();

            String json = new String(buffer, "UTF-8");

            Gson gson = new Gson();

            // The anonymous TypeToken subclass keeps the generic List<NewDanmakuBean> type, which
            // erasure would drop from a plain class literal.
            Type type = new TypeToken<List<NewDanmakuBean>>() {

            }.getType();

            // Gson signals malformed JSON with an unchecked exception, which the IOException
            // handler does not catch.
            CourseDanmakuList = gson.fromJson(json, type);

        } catch (IOException e) {
            e.printStackTrace();
            CourseDanmakuList = new ArrayList<NewDanmakuBean>();
        }

        return CourseDanmakuList;
    }
}
