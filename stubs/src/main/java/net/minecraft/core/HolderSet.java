// Stand-in for Minecraft 1.20.1: a list of holders, given directly or named by a tag.
package net.minecraft.core;

import com.mojang.datafixers.util.Either;

import java.util.Iterator;
import java.util.List;

import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    Either<TagKey<T>, List<Holder<T>>> m_203440_();

    static <T> Direct<T> m_205800_(List<? extends Holder<T>> contents) {
        return new Direct<>(List.copyOf(contents));
    }

    @Override
    default Iterator<Holder<T>> iterator() {
        return contents().iterator();
    }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {
        @Override
        public Either<TagKey<T>, List<Holder<T>>> m_203440_() {
            return Either.right(contents);
        }
    }

    /** A tag's holders; empty until the registry binds its tags. */
    final class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        private List<Holder<T>> contents = List.of();

        Named(TagKey<T> key) {
            this.key = key;
        }

        public TagKey<T> key() {
            return key;
        }

        void bind(List<Holder<T>> contents) {
            this.contents = List.copyOf(contents);
        }

        @Override
        public List<Holder<T>> contents() {
            return contents;
        }

        @Override
        public Either<TagKey<T>, List<Holder<T>>> m_203440_() {
            return Either.left(key);
        }

        @Override
        public String toString() {
            return "NamedSet(" + key + ")" + contents;
        }
    }
}
