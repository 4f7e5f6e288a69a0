/*
 * Obtains a device identifier under the source name "utdid". It first calls a static
 * getUtdid(Context) method on a class loaded by name. If that lookup or call throws, it reads an
 * XML file on external storage instead. The file is tried only when the write-external-storage
 * permission is held and storage is mounted. Its whole text is read, and the first match of the
 * pattern supplies the value. Any failure on the file route gives null.
 */
package com.dalreto;

import android.content.Context;
import android.os.Environment;

import com.talmetec.common.stats.util.DeviceIdHelper;
import com.talmetec.common.stats.util.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UtdidSource extends IdProvider {

    private static final String sourceName = "utdid";
    private static final String writePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Group 1 captures everything after the UTDID"> marker up to the next '<'. For example,
     * name="UTDID">abc123</string> yields abc123.
     */
    private static final Pattern utdidPattern = Pattern.compile("UTDID\">([^<]+)");

    private Context context;

    public UtdidSource(Context context) {
        super(sourceName);
        this.context = context;
    }

    @Override
    public final String readId() {
        try {
            Class utDevice = Class.forName("com.ut.device.UTDevice");
            return (String) utDevice.getMethod("getUtdid", Context.class).invoke(null, this.context);
        } catch (Exception e) {
            // ignore
        }
        // This is reached only when reflection throws an Exception. A null returned by getUtdid
        // goes straight back to the caller without trying the file.
        return readIdFromFile();
    }

    private String readIdFromFile() {
        String id = null;
        File file = getUtdidFile();
        if ((file == null) || (!file.exists())) {
            return id;
        }
        try {
            FileInputStream fis = new FileInputStream(file);
            try {
                String content = FileHelper.readFully(fis);
                if (content != null) {
                    id = parseId(content);
                }
            } finally {
                // Closing in finally releases the stream even when reading or parsing throws. The
                // outer catch then turns that failure into null.
                FileHelper.closeQuietly(fis);
            }
        } catch (Exception e) {
            // ignore
        }
        return id;
    }

    private static String parseId(String content) {
        if (content != null) {
            Matcher matcher = utdidPattern.matcher(content);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    private File getUtdidFile() {
        if (DeviceIdHelper.hasPermission(context, UtdidSource.writePermission) && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = Environment.getExternalStorageDirectory();
            try {
                return new File(dir.getCanonicalPath(), ".UTSystemConfig/Global/Alvin2.xml");
            } catch (Exception e1) {
                // ignore
            }
        }
        return null;
    }
}
