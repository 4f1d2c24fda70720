/*
 * Keeps one shared instance holding a FileConf whose project directory is the default target for
 * the file helpers, and offers static helpers that write bitmaps, create files and directories,
 * rename files, classify files by MIME type guessed from their names, resolve a Uri to a local
 * path, register files in MediaStore and check the JPEG start marker. initialFileUtil(FileConf)
 * must run first, because most helpers call checkInitialYet, which throws until both the instance
 * and its configuration are set. The Uri helpers fall back to copying content into a temp file in
 * the project directory when no path can be found.
 */
package com.privitra.modules.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.privitra.modules.common.conf.FileConf;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public class FileUtil {
    /**
     * Written under double-checked locking in initialFileUtil(FileConf); volatile makes the new
     * instance visible to other threads once it is assigned.
     */
    private static volatile FileUtil sFileUtil;

    /**
     * Must be non-null for isInitial to report true, so the static helpers depend on it being set.
     */
    private FileConf mFileConf;

    private FileUtil() {
        // Prevent form the reference
    }

    /**
     * initial FileUtil
     * @param FileUtil
     */
    public static void initialFileUtil(FileUtil FileUtil) {
        // Replaces the shared instance as given; isInitial stays false until that instance has a
        // FileConf.
        sFileUtil = FileUtil;
    }

    /**
     * initial FileUtil
     * @param conf
     */
    public static void initialFileUtil(FileConf conf) {
        // Double-checked locking creates the instance at most once; calling again keeps the same
        // instance and only swaps its configuration.
        if(sFileUtil == null) {
            synchronized (FileUtil.class) {
                if(sFileUtil == null) {
                    sFileUtil = new FileUtil();
                }
            }// End of synchronized
        }// End of if

        // assign configuration object to sFileUtil
        sFileUtil.setFileConf(conf);
        // Must come after setFileConf, because createDir calls checkInitialYet, which would throw
        // while the configuration is still unset; an existing directory just makes createDir
        // return false.
        createDir(conf.getProjectDirectory());
    }

    /**
     * Returns the shared instance, or throws a RuntimeException if initialization has not
     * completed.
     */
    public static FileUtil newInstance() {
        checkInitialYet();
        return sFileUtil;
    }

    /**
     * to determine whether FileUtil has been initial.
     * @return
     */
    public static boolean isInitial() {
        // Both conditions are needed, since the instance can exist before its configuration is
        // assigned.
        return sFileUtil != null && sFileUtil.getFileConf() != null;
    }

    /**
     * if it has not been initial, throw exception.
     */
    public static void checkInitialYet() {
        if(isInitial() == false) {
            throw new RuntimeException("You must initial FileUtil before using it." );
        }
    }

    public static String getDefaultFileDir() {
        checkInitialYet();
        return sFileUtil.getFileConf().getProjectDirectory();
    }

    /**
     * Write a Bitmap object to local file.
     * If write file occur error, it will return false, otherwise return true.
     * @param bmp
     * @param format
     * @param quality
     * @param fileName
     * @return
     */
    public static boolean writeBmpToFile(Bitmap bmp, Bitmap.CompressFormat format, int quality, String fileName) {
        // Targets the configured project directory; the five-argument overload adds the extension
        // and does the write.
        return writeBmpToFile(bmp, format, quality, sFileUtil.getFileConf().getProjectDirectory(), fileName);
    }

    /**
     * Write a Bitmap object to local file.
     * If write file occur error, it will return false, otherwise return true.
     * @param bmp
     * @param format
     * @param quality
     * @param directory
     * @param fileName
     * @return
     */
    public static boolean writeBmpToFile(Bitmap bmp, Bitmap.CompressFormat format, int quality, String directory,String fileName) {
        boolean res = false;

        checkInitialYet();
        // A null or empty name fails before any stream is opened.
        if( StringUtil.isNullOrEmpty(fileName) ) return false;

        // Adds the extension for the chosen format, so "photo" with PNG becomes "photo.png"; any
        // format not listed gets ".jpg".
        switch (format) {
            case JPEG:
                fileName = StringUtil.concat(fileName,".jpg");
                break;
            case PNG:
                fileName = StringUtil.concat(fileName,".png");
                break;
            case WEBP:
                fileName = StringUtil.concat(fileName,".webp");
                break;
            default:
                fileName = StringUtil.concat(fileName,".jpg");
                break;
        }

        FileOutputStream fIs = null;
        try {
            LogUtil.logDebug(StringUtil.concat(directory, fileName));
            // FileOutputStream truncates an existing file at this path, so an earlier image with
            // the same name is replaced.
            fIs = new FileOutputStream(StringUtil.concat(directory, fileName));
            bmp.compress(format, quality, fIs);
            fIs.flush();
            // Set only after compress and flush finish without throwing; any exception leaves the
            // result false.
            res = true;
        }
        catch(Exception e) {
            LogUtil.logError(e);
        }
        finally {
            // Closed in finally so the descriptor is released whether or not the write succeeded;
            // a failing close is only logged.
            if (fIs != null) {
                try {
                    fIs.close();
                } catch (Exception e) {
                    LogUtil.logError(e);
                }
            }
        }

        return res;
    }

    /**
     * Returns false when the path already exists. mkdir creates only the last path level, so the
     * parent must already exist or the call fails and returns false.
     */
    public static boolean createDir(String directoryPath) {
        checkInitialYet();

        File fd = new File(directoryPath);
        if(fd.exists() == true) return false;

        return fd.mkdir();
    }

    public static boolean createFile(String fileName) {
        checkInitialYet();
        return createFile(sFileUtil.getFileConf().getProjectDirectory(), fileName);
    }

    /**
     * Creates an empty file only when the directory exists, the name is non-empty and no file has
     * that name; for example, "/a" and "b.txt" give "/a/b.txt". Exceptions from createNewFile are
     * logged and turn into false.
     */
    public static boolean createFile(String path, String fileName) {
        // ensure the path is exists.
        File fd = new File(path);
        if(fd.exists() == false) return false;

        // validate fileName
        if(StringUtil.isNullOrEmpty(fileName)) return false;

        // check file been exists
        fd = new File(StringUtil.concat(fd.getPath(), File.separator, fileName));
        if(fd.exists() == true) return false;

        try {
            return fd.createNewFile();
        }
        catch (Exception e) {
            LogUtil.logError(e);
        }

        return false;
    }

    /**
     * Renames within the source file's own directory, so "/x/a.txt" with "b.txt" becomes
     * "/x/b.txt"; it fails when the source is missing, the new name is empty, matches the current
     * name, or is already taken.
     */
    public static boolean rename(String sourcePathName, String destinationFileName) {
        // ensure file been exists.
        File file = new File(sourcePathName);
        if(file.exists() == false) return false;

        // validate destinationFileName
        if(StringUtil.isNullOrEmpty(destinationFileName)) return false;
        if(file.getName().equals(destinationFileName) == true) return false;

        // check file been exists, the new file stays in the same directory
        File destFile = new File(file.getParentFile(), destinationFileName);
        if(destFile.exists() == true) return false;

        return file.renameTo(destFile);
    }

    public static boolean isFileExists(String onePath) {
        File fd = new File(onePath);
        return fd.exists();
    }

    /**
     * File.length gives 0 for a missing file, so -1 comes back only when the lookup throws, for
     * example on a null path.
     */
    public static long getFileSize(String onePath) {
        try {
            return new File(onePath).length();
        }
        catch (Exception e) {
            LogUtil.logError(e);
        }

        return -1L;
    }

    /**
     *
     * @param oneFile Current file path
     * @return Be true if <code>oneFile</code> is image, otherwise return be false.
     */
    public static boolean isImage(String oneFile) {
        // The type comes from the file name's extension, not from the file's content: "a.png" maps
        // to "image/png", while an unknown extension gives null and so false.
        String fileType = getFileType(oneFile);
        if(StringUtil.isNullOrEmpty(fileType)) return false;

        return fileType.contains("image/");
    }

    public static boolean isVideo(String oneFile) {
        String fileType = getFileType(oneFile);
        if(StringUtil.isNullOrEmpty(fileType)) return false;

        return fileType.contains("video/");
    }

    public static boolean isText(String oneFile) {
        String fileType = getFileType(oneFile);
        if(StringUtil.isNullOrEmpty(fileType)) return false;

        return fileType.contains("text/");
    }

    public static boolean isAudio(String oneFile) {
        String fileType = getFileType(oneFile);
        if(StringUtil.isNullOrEmpty(fileType)) return false;

        return fileType.contains("audio/");
    }

    /**
     * Uses the JDK's FileNameMap, which can return null for names it does not recognize; every is*
     * check guards against that.
     */
    private static String getFileType(String path) {
        return URLConnection.getFileNameMap().getContentTypeFor(path);
    }



    /**
     * <p>Used to get real file path with uri.
     * <p>The file of current path must be exists.
     * @param context
     * @param uri         The URI whose file path is wanted.
     * @param requiredAuthority The authority of the app's own file provider.
     * @return The file path, or an empty string if it could not be resolved.
     */
    public static String getFileRealPathFromUri(Context context, Uri uri, String requiredAuthority)  {
        // Resolution order: Google Photos URIs, then URIs from the app's own provider
        // (requiredAuthority), then file and content schemes. A URI without an authority, any
        // other scheme, or any exception yields an empty string.
        String resultFile = "";
        try {
            if( uri.getAuthority() != null) {
                // 检查是否为google相册的uri
                if( "com.google.android.apps.photos.contentprovider".equals(uri.getAuthority()) ) {
                    // 从Uri中获取to string，然后通过字符串的查找，获取url
                    String uriPath = uri.getPath();
                    int uriStart = uriPath.indexOf("content://");
                    int uriEndIndex;//该属性文件，带有原始大小

                    uriEndIndex = uriPath.indexOf("/ORIGINAL");
                    if( uriEndIndex == -1 ) uriEndIndex = uriPath.indexOf("/ACTUAL");

                    if(uriStart != -1 && uriEndIndex != -1) {
                        String filePath = uriPath.substring(uriStart, uriEndIndex);

                        if(StringUtil.isNullOrEmpty(filePath)) {
                            resultFile = copyFileAndGetPath(context, uri);
                        }
                        else {
                            uri = Uri.parse(filePath);
                            resultFile = getImagePathFromUriByContentProvider(context, uri);
                        }
                    }
                    // The Photos branch always returns here and never reaches the scheme checks
                    // below.
                    return resultFile;
                }
                // A null requiredAuthority throws at this point, and the outer catch turns that
                // into an empty result.
                if(requiredAuthority.equals(uri.getAuthority()) ) {
                    // 用于测试是否用文件提供者路径
                    String fileName = uri.getLastPathSegment();
                    if( !StringUtil.isNullOrEmpty(fileName) ) {
                        // Only the last path segment is used, joined by plain concatenation, so
                        // the configured directory needs a trailing separator for the name to fall
                        // inside it.
                        String path = getDefaultFileDir() + fileName;
                        try {
                            File file = new File(path);
                            // The path is accepted only if it names an existing regular file whose
                            // canonical form lies inside the project directory, so a segment that
                            // resolves outside it leaves the result empty.
                            if( file.isFile() && isInsideDirectory(new File(getDefaultFileDir()), file) ) resultFile = path;
                        }
                        catch (Exception e) {
                            LogUtil.logError(e);
                            resultFile = "";
                        }
                        // Returns even when the check failed; only an empty last segment falls
                        // through to the scheme checks.
                        return resultFile;
                    }
                }

                if ( "file".equals(uri.getScheme()) ) {
                    resultFile = uri.getPath();
                }
                else if ( "content".equals(uri.getScheme()) ) {
                    resultFile = getImagePathFromUriByContentProvider(context, uri);
                }
            }
        }
        catch (Exception e) {
            LogUtil.logError(e);
            resultFile = "";
        }

        return resultFile;
    }

    /**
     * Both paths are canonicalized, and the trailing separator stops "/data/app2/f" from matching
     * the directory "/data/app".
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String dir = directory.getCanonicalPath();
        if (!dir.endsWith(File.separator)) dir = dir + File.separator;
        return file.getCanonicalPath().startsWith(dir);
    }

    /**
     * Get image file path from the uri which build by content provider
     * @param context
     * @param uri
     * @return
     */
    public static String getImagePathFromUriByContentProvider(Context context, Uri uri) {
        // Queries every column and returns the DATA value of the first row. An empty cursor makes
        // getString throw, and a null cursor fails on moveToFirst; both are caught and give an
        // empty string.
        String res = "";

        //这种是使用contentprovider来访问的
        Cursor cursor = context.getContentResolver().query(uri, null, null, null,null);
        //Uri{scheme=content, host=media, path=/external/images/media/200917}
        try {
            cursor.moveToFirst();
            for(int i = 0; i < cursor.getColumnCount(); i++) {
                // Scans column names one by one and returns the first match; if there is no DATA
                // column, the empty default is returned.
                if (cursor.getColumnName(i).equals(MediaStore.Images.ImageColumns.DATA)) {
                    return cursor.getString(i);
                }
            }
        }
        catch (Exception e) {
            LogUtil.logError(e);
        }
        finally {
            if(cursor != null) cursor.close();
        }

        return res;
    }

    /**
     * Copies the URI's content to "TempFile_<current millis>" plus any extension in the project
     * directory; for example, millis 1000 and type "pdf" give "TempFile_1000.pdf". Any failure
     * returns an empty string.
     */
    public static String copyFileAndGetPath (Context context, Uri uri) {
        String res = "";

        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            // 使其支持其他(如word和Excel)等格式
            String docType = getFileTypeFromUri( context.getContentResolver(), uri );
            // The dot is added only when an extension was found, so an unknown type produces a
            // file with no extension.
            if (!StringUtil.isNullOrEmpty(docType)) docType = StringUtil.concat(".", docType);
            inputStream = context.getContentResolver().openInputStream(uri);
            res = StringUtil.concat(getDefaultFileDir(), "TempFile_" , String.valueOf(System.currentTimeMillis()), docType );
            outputStream = new BufferedOutputStream(new FileOutputStream(res));

            int count = 0;
            byte[] data = new byte[1024 + 24];
            // Copies until read returns -1 at end of stream, writing exactly count bytes on each
            // pass.
            while( ( count = inputStream.read( data ) ) > 0 ) {
                outputStream.write( data, 0, count );
            }

            outputStream.flush();
            // Closed here on success; the finally block closes both streams again on every path,
            // so an exception partway through still releases them.
            outputStream.close();
        }
        catch (Exception e) {
            LogUtil.logError(e);
            res = "";
        }
        finally {
            if( inputStream != null ) {
                try {
                    inputStream.close();
                }
                catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
            if( outputStream != null ) {
                try {
                    outputStream.close();
                }
                catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        return res;
    }

    /**
     * For file URIs the extension is taken from the name; for other schemes the resolver's MIME
     * type is mapped to an extension, so "application/pdf" gives "pdf".
     */
    public static String getFileTypeFromUri (ContentResolver contentResolver, Uri uri ) {
        String docType = "";

        if( "file".equals( uri.getScheme() ) ) {
            String lastPathSegment = uri.getLastPathSegment();
            if( !StringUtil.isNullOrEmpty(lastPathSegment) ) {
                // Splits at the first dot, so "a.tar.gz" yields "tar.gz"; a name without a dot
                // yields an empty string.
                int pos = lastPathSegment.indexOf(".");
                if (pos != -1) {
                    docType = lastPathSegment.substring(pos + 1);
                }
            }
        }
        else {
            docType = StringUtil.getString(MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)));
        }

        return docType;
    }

    /**
     * Looks for an existing MediaStore row with this absolute path in the image, video or audio
     * table chosen by extension, and builds its content URI. If no row is found and the file
     * exists, it inserts one; otherwise it returns null.
     */
    public static Uri getMediaFileContentUri(Context context, String filePath) {
        File file = new File(filePath);
        String absoluteFilePath = file.getAbsolutePath();

        Uri res = null;
        Cursor cursor = getMediaTypeCursor(context, filePath);

        if(cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            String uriPath = getUriPathFromFile(filePath);
            if( StringUtil.isNullOrEmpty(uriPath) ) res = null;
            else res = Uri.withAppendedPath(Uri.parse(uriPath), "" + id);
        }
        else {
            // 如果图片不在手机的共享图片数据库，就先把it插入.
            if (file.exists()) {
                // Only the DATA column is set on insert; a file that is not an image, video or
                // audio file inserts nothing and returns null.
                ContentValues values = new ContentValues();
                if( isImage(filePath) ) {
                    values.put(MediaStore.Images.Media.DATA, absoluteFilePath);
                    res = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
                else if( isVideo(filePath) ) {
                    values.put(MediaStore.Video.Media.DATA, absoluteFilePath);
                    res = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                }
                else if( isAudio(filePath) ) {
                    values.put(MediaStore.Audio.Media.DATA, absoluteFilePath);
                    res = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                }
            }
        }
        // Closed after both branches, since a cursor can come back from the query even when it has
        // no rows.
        if (cursor != null) cursor.close();

        return res;
    }

    /**
     * Tests image, then video, then audio, matching the order in getUriPathFromFile so the id and
     * base URI refer to the same table; any other type returns null.
     */
    private static Cursor getMediaTypeCursor(Context context, String filePath) {
        String absoluteFilePath = new File(filePath).getAbsolutePath();
        if( isImage(filePath) ) {
            return context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    , new String[] { MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.DATA + "=? "
                    , new String[] { absoluteFilePath }, null);
        }
        if( isVideo(filePath) ) {
            return context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    , new String[] { MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.DATA + "=? "
                    , new String[] { absoluteFilePath }, null);
        }
        if( isAudio(filePath) ) {
            return context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    , new String[] { MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.DATA + "=? "
                    , new String[] { absoluteFilePath }, null);
        }
        return null;
    }
    /**
     * Returns an empty string for types other than image, video or audio, which
     * getMediaFileContentUri treats as no URI.
     */
    private static String getUriPathFromFile(String filePath) {
        String path = "";

        if( isImage(filePath) ) {
            path = "content://media/external/images/media";
        }
        else if( isVideo(filePath) ) {
            path = "content://media/external/video/media";
        }
        else if( isAudio(filePath) ) {
            path = "content://media/external/audio/media";
        }

        return path;
    }

    public FileConf getFileConf() {
        return mFileConf;
    }

    public void setFileConf(FileConf fileConf) {
        this.mFileConf = fileConf;
    }

    /**
     * Check that the data is a real JPEG file by its first bytes.
     * @param src
     * @return
     */
    public static boolean isJpegFile(byte[] src) {
        // A null array or one shorter than two bytes throws inside the try and returns false.
        try {
            // I just read the 2 bytes for judging,
            // if jpeg, the bytes is 255,216
            byte[] b = new byte[2];
            for (int i = 0; i < b.length; i++) {
                b[i] = src[i];
            }

            // convert byte[] to int
            int value = byteToInt(b);

            // byteToInt puts the first byte in the low bits, so the JPEG start bytes 0xFF, 0xD8
            // become 0xD8FF.
            return value == 0xD8FF;
        }
        catch (Exception e) {
            LogUtil.logError(e);
        }

        return false;
    }

    /**
     * Check that the file is a real JPEG file by its first bytes.
     * @param filePath
     * @return
     */
    public static boolean isJpegFile(String filePath) {
        boolean res = false;

        DataInputStream in = null;
        FileInputStream fileIn = null;
        try {
            // A missing file throws and returns false. If fewer than two bytes are read, the rest
            // of b stays zero, so a one-byte file gives 0x00FF and is rejected.
            fileIn = new FileInputStream(filePath);
            in = new DataInputStream(fileIn);
            // I just read the 2 bytes for judging,
            // if jpeg, the bytes is 255,216
            byte[] b = new byte[2];
            in.read(b, 0, b.length);
            // convert byte[] to int
            int value = byteToInt(b);

            if(value == 0xD8FF) res = true;
        }
        catch (Exception e) {
            LogUtil.logError(e);
        }
        finally {
            try {
                if( fileIn != null ) fileIn.close();
                if( in != null ) in.close();
            }
            catch (java.io.IOException e) {
                LogUtil.logError(e);
            }
        }

        return res;
    }

    /**
     * Convert the first two bytes of a byte array to int,
     * the first byte being the lower 8 bits.
     * @param b
     * @return
     */
    public static int byteToInt(byte[] b) {
        // Masking turns the signed byte into 0..255; for example, (byte)0xFF, which is -1, becomes
        // 255.
        int mask = 0xff;//Equals to 1111 1111, get lower bits
        int low = b[0] & mask;
        // The shift sign-extends, and 0xff00 keeps only the second byte's bits: bytes 0xFF, 0xD8
        // give 0xD800 | 0xFF = 0xD8FF.
        return (b[1] << 8 & 0xff00) | low;
    }
}
