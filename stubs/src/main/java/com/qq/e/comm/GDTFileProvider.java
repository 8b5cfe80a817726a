// Stand-in for the GDT ad SDK's GDTFileProvider (not on Maven Central): a FileProvider; the stand-in SDK shares no files.
package com.qq.e.comm;

import androidx.core.content.FileProvider;

public class GDTFileProvider extends FileProvider {
}
