// Stands in for Luban's CompressionPredicate (top.zibin:Luban): false leaves the image at path uncompressed.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
