// Stands in for Luban's OnCompressListener (top.zibin:Luban): called on the main thread, onStart and then
// onSuccess or onError once per image.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
