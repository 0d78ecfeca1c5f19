package storage;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.text.StringsKt;
import sdk.SdkException;

/**
 * Moves storage files from the internal files directory into the no-backup directory.
 */
public abstract class StorageMigrator {

  /**
   * Moves the storage file with the provided storage name from the internal files directory to
   * the no-backup files directory, if its content starts with a known storage version.
   *
   * @param storageName name of desired storage
   * @param context     Android context
   */
  public static final void migrateToNoBackup(String storageName, Context context) {
    try {
      // fileList returns names in the internal files directory only.
      String[] filenameList = context.fileList();

      for (String nextFilename : filenameList) {
        String targetFileName = StorageFiles.toFileName(storageName);
        if (Objects.equals(nextFilename, targetFileName)) {
          String oldFileName = context.getFilesDir().getAbsolutePath() + '/' + targetFileName;
          File oldFile = new File(oldFileName);
          // A listed name with no file behind it is reported as -4304.
          if (!oldFile.exists()) {
            throw new SdkException(
                -4304, null, 2, null);
          }
          // A file whose content is not a recognised storage stays in place and raises no error.
          if (isValidStorage(storageName, context)) {
            String newFileName = context.getNoBackupFilesDir().getAbsolutePath() + '/' + targetFileName;
            File newFile = new File(newFileName);
            // renameTo reports failure by returning false rather than by throwing, so the false
            // result is mapped to -4334 here.
            if (!oldFile.renameTo(newFile)) {
              throw new SdkException(
                  -4334, null, 2, null);
            }
          }
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }


  /**
   * Checks if the storage is valid:
   *
   * <ul>
   *    <li> The storage exists in the internal files directory. </li>
   *    <li> Its content starts with a known storage version. </li>
   *    <li> For {@link StorageFormat#STORAGE_VERSION_0005}, the following character is "0", "1" or "2". </li>
   * </ul>
   *
   * @param storageName name of the desired storage
   * @param context Android context
   * @return true if valid, false if not.
   */
  private static boolean isValidStorage(String storageName, Context context) {
    String storageVersion2 = StorageFormat.STORAGE_VERSION_2;
    String storageVersion1 = StorageFormat.STORAGE_VERSION_1;
    String storageVersion0 = StorageFormat.STORAGE_VERSION_0;
    String storageVersion0005 = StorageFormat.STORAGE_VERSION_0005;

    File dir = context.getFilesDir();

    String fileName = StorageFiles.toFileName(storageName);

    File file = new File(dir, fileName);

    if (file.exists()) {
      String fileContent = StorageFiles.readFileContents(storageName, context, dir);
      boolean validData = false;
      // Content shorter than a version marker, or whitespace-only, counts as invalid before any version is read.
      if (fileContent.length() >= 4 && !StringsKt.isBlank(fileContent)) {
        String version = fileContent.substring(0, 4);

        boolean isValid;
        boolean numbericVersion = true;

        // Only these four markers are accepted; a file with any other prefix stays in the old
        // directory.
        List<String> versions = Arrays.asList(new String[]{storageVersion2, storageVersion1, storageVersion0, storageVersion0005});
              isValid = version.length() > 0
                      && !StringsKt.isBlank(version)
                      && versions.contains(version);

        String currentVersion = fileContent.substring(0, 4);
        // This version also needs a digit at index 4; e.g. its marker followed by "1" passes,
        // followed by "7" fails.
        if (Objects.equals(currentVersion, storageVersion0005)) {
          String storageVersionNumber = fileContent.length() > 4 ? fileContent.substring(4, 5) : "";
          numbericVersion = !StringsKt.isBlank(storageVersionNumber)
                  && storageVersionNumber.length() > 0
                  && (Objects.equals(storageVersionNumber, "2")
                  || Objects.equals(storageVersionNumber, "1")
                  || Objects.equals(storageVersionNumber, "0"));
        }

        if(isValid && numbericVersion) {
          validData = true;
        }
      }

      if(validData){
        return true;
      }
    }
    return false;
  }

  /**
   * Rethrows a checked exception without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
