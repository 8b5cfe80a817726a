// Stand-in for the Sigmob ad SDK's SigmobFileProvider (not on Maven Central): a FileProvider; the stand-in SDK shares no files.
package com.sigmob.sdk;

import androidx.core.content.FileProvider;

public class SigmobFileProvider extends FileProvider {
}
