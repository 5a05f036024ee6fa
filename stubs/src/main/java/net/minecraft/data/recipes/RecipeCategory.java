// Stand-in for Minecraft 1.20.1: recipe book categories; the name is the advancement sub-folder.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    TOOLS("tools", "equipment"),
    FOOD("food", "misc"),
    MISC("misc", "misc");

    final String folder;
    /** The crafting book category a shaped recipe of this category is listed under. */
    final String craftingBook;

    RecipeCategory(String folder, String craftingBook) {
        this.folder = folder;
        this.craftingBook = craftingBook;
    }
}
