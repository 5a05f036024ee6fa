// Stand-in for Forge 47's transforming class loader: defines the game's and the mod's classes itself, passing their bytes through Mixin.
package net.minecraftforge.fml.loading.mixin;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.MixinEnvironment;

/**
 * Child-first for game and mod classes, which it defines after Mixin has woven them; the JDK, the
 * Mixin library, ASM, JUnit and this package stay with the parent. Set it as the JVM's system class
 * loader (-Djava.system.class.loader) so the start, the tests and any java run weave the mixins.
 */
public class MixinClassLoader extends ClassLoader {
    private static final String[] GAME = {"net.minecraft.", "com.mojang.", "net.minecraftforge.", "com.syletia."};

    static {
        registerAsParallelCapable();
    }

    public MixinClassLoader(ClassLoader parent) {
        super(parent);
    }

    static boolean isGame(String name) {
        if (name.startsWith("net.minecraftforge.fml.loading.mixin.")) return false;
        for (String prefix : GAME) {
            if (name.startsWith(prefix)) return true;
        }
        return false;
    }

    static byte[] bytesOf(ClassLoader loader, String name) throws IOException {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGame(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try {
                    bytes = bytesOf(getParent(), name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                // Inner classes of mixins are generated under new names inside their targets.
                bytes = bytes == null ? MixinService.transformer().generateClass(MixinEnvironment.getCurrentEnvironment(), name)
                        : MixinService.transformer().transformClassBytes(name, name, bytes);
                if (bytes == null) throw new ClassNotFoundException(name);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
