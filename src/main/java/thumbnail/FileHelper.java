package thumbnail;

import java.io.File;

/** File system access of the thumbnail resolver. */
class FileHelper {
  public boolean exists(File file) {
    return file.exists();
  }

  public long length(File file) {
    return file.length();
  }

  public File fileFor(String path) {
    return new File(path);
  }
}
