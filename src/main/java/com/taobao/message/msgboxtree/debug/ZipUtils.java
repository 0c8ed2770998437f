/*
 * Packs a list of file paths into a flat zip archive and unpacks a zip archive into a directory.
 * compress drops paths that do not exist, recreates the archive file and streams each file into
 * its own entry, named by the file name alone. decompress walks every entry, writes it beneath the
 * target directory and skips any entry whose path would resolve outside that directory.
 */
package com.taobao.message.msgboxtree.debug;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
    /**
     * Chunk size in bytes for copying file contents into the archive.
     */
    static final int BUFFER = 8192;

    public static void compress(List<String> srcPathName, String zipFileName) throws IOException {
        List<File> files = new ArrayList<File>();
        for(String srcName : srcPathName) {
            File file = new File(srcName);
            if(file.exists()) {
                files.add(file);
            }
        }
        File zipFile = new File(zipFileName);
        // An existing archive at this path is deleted first; if createNewFile still fails, the
        // method returns without writing or throwing.
        if(zipFile.exists()){
            zipFile.delete();
        }
        boolean suc = zipFile.createNewFile();
        if(!suc){
            return;
        }
        FileOutputStream fileOut = null;
        CheckedOutputStream cos = null;
        ZipOutputStream zipOut = null;
        try {
            fileOut = new FileOutputStream(zipFile);
            cos = new CheckedOutputStream(fileOut, new CRC32());
            zipOut = new ZipOutputStream(cos);
            // The empty base dir puts every entry at the archive root, so "/a/log.txt" becomes the
            // entry "log.txt".
            String baseDir = "";
            compress(files, zipOut, baseDir);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the zip stream also closes the streams beneath it, so fileOut is closed
            // directly only when the zip stream was never built.
            if(zipOut != null){
                zipOut.close();
                zipOut = null;
            } else if(fileOut != null){
                fileOut.close();
                fileOut = null;
            }
        }
    }

    private static void compress(File file, ZipOutputStream zipOut, String baseDir) throws IOException {
        List<File> files = new ArrayList<File>();
        files.add(file);
        compress(files, zipOut, baseDir);
    }
    private static void compress(List<File> files, ZipOutputStream zipOut, String baseDir) throws IOException {
        for(File file : files) {
            BufferedInputStream bis = null;
            if(!file.exists()) {
                continue;
            }
            try {
                bis = new BufferedInputStream(new FileInputStream(file));
                // "/a/log.txt" and "/b/log.txt" map to the same entry name, and ZipOutputStream
                // rejects the second with a ZipException. The catch below logs it, so that file is
                // left out and the loop continues.
                ZipEntry entry = new ZipEntry(baseDir + file.getName());
                zipOut.putNextEntry(entry);
                int count;
                byte[] data = new byte[BUFFER];
                while((count = bis.read(data, 0, BUFFER)) != -1) {
                    zipOut.write(data, 0, count);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(bis != null) {
                    bis.close();
                    bis = null;
                }
            }
        }
    }


    public static void decompress(String zipFileName, String toPath) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        File file = new File(toPath);
        if(!file.exists()) {
            file.mkdirs();
        }
        ZipFile zipFile = new ZipFile(zipFileName);
        try {
        Enumeration e = zipFile.entries();
        while (e.hasMoreElements()) {
            ZipEntry entry = (ZipEntry)e.nextElement();
            String outPath = entry.getName();
            try {
                in = zipFile.getInputStream(entry);
                outPath = (toPath + "/" + outPath).replaceAll("\\*", "/");
                // skip entries that would land outside the target dir
                if(!new File(outPath).getCanonicalPath().startsWith(new File(toPath).getCanonicalPath() + File.separator)) {
                    continue;
                }
                // With toPath "out", entry "a.txt" gives the parent "out". Directory entry "sub/"
                // gives "out/sub/", so "out/sub" is created here, and the isDirectory check below
                // then skips writing it.
                file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
                if(!file.exists()) {
                    file.mkdirs();
                }
                if(new File(outPath).isDirectory()) {
                    continue;
                }
                out = new FileOutputStream(outPath);
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                // in and out are declared outside the loop, so they are closed and nulled on every
                // path, including the continue branches, and a later entry never closes them
                // again.
                if(in != null) {
                    in.close();
                    in = null;
                }
                if(out != null) {
                    out.close();
                    out = null;
                }
            }
        }
        } finally {
            // Closes the archive even when an entry fails and its exception propagates.
            zipFile.close();
        }
    }

}
