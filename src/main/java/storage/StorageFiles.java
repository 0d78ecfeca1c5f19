/*
 * Maps a storage name to a prefixed file name, then reads that file or checks that it exists.
 * readFileContents streams the file in 1024-byte chunks into memory and decodes the bytes as
 * UTF-8. fileExists and fileNameListed search the no-backup files directory by name, and
 * readFromNoBackup reads from that same directory.
 */
package storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import sdk.SdkException;

public abstract class StorageFiles {

  /**
   * Set once in the static block; every file name built by toFileName starts with it.
   */
  public static final String filePrefix;

  static {
    byte[] prefixBytes = new byte[4];
    int[] codes = {86, 68, 83, 95};
    for (int i = 0; i < 4; i++) {
      prefixBytes[i] = (byte) codes[i];
    }
    filePrefix = new String(prefixBytes);
  }

  public static final String toFileName(String storageName) {
    return filePrefix + storageName;
  }

  /**
   * The context argument is not read; only path decides which directory the file is opened in.
   */
  public static final String readFileContents(String storageName, Context context, File path) {
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      byte[] buffer = new byte[1024];
      File cacheFile = new File(path, toFileName(storageName));
      try (FileInputStream fis = new FileInputStream((cacheFile))) {
        while (true) {
          int numberOfRecordingBytesRead = fis.read(buffer);
          if (numberOfRecordingBytesRead == -1) break;
          bos.write(buffer, 0, numberOfRecordingBytesRead);
        }
        byte[] readBytes = bos.toByteArray();
        return new String(readBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
        // Any open or read failure, including a missing file, becomes code -4305 with the cause
        // attached.
        throw new SdkException(
            -4305, e);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static final boolean fileExists(String storageName, Context context) {
    // listFiles returns null when the directory cannot be listed; a null or empty result leaves
    // length at 1 and falls through to false.
    File[] fileCandidates = context.getNoBackupFilesDir().listFiles();
    int length;
    if (fileCandidates != null && fileCandidates.length != 0) {
      length = 0;
    } else {
      length = 1;
    }
    if (length == 0) {
      for (File file : fileCandidates) {
        String targetFileName = toFileName(storageName);
        String actualFileName = file.getName();

        if (file.exists() && Objects.equals(actualFileName, targetFileName)) {
          // The loop stops at the first name match; a file shorter than the STORAGE_VERSION_2
          // marker counts as absent.
          return file.length() >= StorageFormat.STORAGE_VERSION_2.length();
        }
      }
    }
    return false;
  }

  public static final boolean fileNameListed(String storageName, Context context) {
    // Unlike fileExists, this checks only the name, so an empty file still counts as listed.
    String[] targetFileNames = context.getNoBackupFilesDir().list();
    int length;
    if (targetFileNames != null && targetFileNames.length != 0) {
      length = 0;
    } else {
      length = 1;
    }
    if (length == 0) {
      for (String targetFileName : targetFileNames) {
        if (Objects.equals(targetFileName, toFileName(storageName))) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Reads the content of the storage with the provided name.
   *
   * @param storageName name of the desired storage.
   * @param context     Android context.
   *
   * @return Storage contents
   */
  public static String readFromNoBackup(String storageName, Context context) {
    File path = context.getNoBackupFilesDir();
    return readFileContents(storageName, context, path);
  }

  /**
   * Rethrows a checked exception without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased at runtime, so the original Throwable propagates unchanged.
    throw (T) thrown;
  }
}
