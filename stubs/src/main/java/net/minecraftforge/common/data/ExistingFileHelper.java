// Stand-in for Forge 47: checks that files a model or tag refers to exist; the stand-in checks nothing, so it holds nothing.
package net.minecraftforge.common.data;

public class ExistingFileHelper {
}
