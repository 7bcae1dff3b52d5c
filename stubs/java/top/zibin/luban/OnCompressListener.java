// Stand-in for top.zibin.luban.OnCompressListener (Luban image compression, not served by any
// registry here): told when compressing starts, and of each compressed file or failure.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
