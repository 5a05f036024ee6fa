// Stand-in for Forge 47: the check that files a model or tag refers to exist; here every file counts as existing.
package net.minecraftforge.common.data;

public class ExistingFileHelper {
}
