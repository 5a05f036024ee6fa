/*
 * Draws a table grid of short line segments whose first column is a fixed 100 pixels wide and
 * whose other columns share one width, highlights a single row, and maps mouse positions back to a
 * row and column. The drawing, the highlight and the hit tests all take cell edges from the same
 * x, y, cellH and getColWidth, so a change to a column width moves lines, highlight and hit areas
 * together. The offset from setOffset is applied in highlightRow by translating the pose, and in
 * the hit tests by subtracting it from the mouse position. The setters return this so they can be
 * chained after construction.
 */
package com.syletia.attribute_adventure.client.gui;

import net.minecraft.client.gui.GuiGraphics;

public class SkillWidget {

    /* === 布局参数 === */
    private final int x;       // 起始 X
    private final int y;       // 起始 Y
    private final int rows;    // 总行数
    private final int cols;    // 总列数

    private final int cellW;   // 普通列宽
    private final int cellH;   // 行高

    private static final int FIRST_COL_WIDTH = 100; // 第一列固定宽度

    /* === 样式参数 === */
    private int gap = 1;

    private int horizontalLineColor = 0xFF888888;
    private int verticalLineColor   = 0xFFBBBBBB;
    private int highlightColor      = 0x33FF9300;
    private int offsetX = 0;
    private int offsetY = 0;


    public SkillWidget(int x, int y,
                            int rows,
                            int cols,
                            int cellW,
                            int cellH) {

        this.x = x;
        this.y = y;
        this.rows = rows;
        this.cols = cols;
        this.cellW = cellW;
        this.cellH = cellH;
    }

    public SkillWidget setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        return this;
    }


    /* ================= Render ================= */

    public void render(GuiGraphics graphics) {
        drawHorizontalLines(graphics);
        drawVerticalLines(graphics);
    }

    /* ========= 横线 ========= */

    private void drawHorizontalLines(GuiGraphics gui) {
        // rows + 1 lines are drawn so the grid has both a top and a bottom edge, and each line is
        // split into one segment per column; with x 10 and gap 1, the segment for column 0 spans
        // 11 to 109.
        for (int r = 0; r <= rows; r++) {
            int yLine = y + r * cellH;

            int currentX = x;

            for (int c = 0; c < cols; c++) {
                int width = getColWidth(c);
                int x1 = currentX + gap;
                int x2 = currentX + width - gap;
                gui.m_280509_(x1, yLine, x2, yLine + 1, horizontalLineColor);
                currentX += width;
            }
        }
    }

    /* ========= 竖线 ========= */

    private void drawVerticalLines(GuiGraphics gui) {

        int currentX = x;

        // cols + 1 lines are drawn, each split per row; currentX only advances while c < cols, so
        // the last line lands on the right edge at x + getTotalWidth().
        for (int c = 0; c <= cols; c++) {

            int xLine = currentX;

            for (int r = 0; r < rows; r++) {
                int y1 = y + r * cellH + gap;
                int y2 = y + (r + 1) * cellH - gap;

                gui.m_280509_(xLine, y1, xLine + 1, y2, verticalLineColor);
            }

            if (c < cols) {
                currentX += getColWidth(c);
            }
        }
    }

    /* ========= 行高亮 ========= */

    public void highlightRow(GuiGraphics graphics, int row) {

        // A row outside the grid draws nothing.
        if (row < 0 || row >= rows) return;

        // The pose is pushed before the translate and popped after the fill, so the offset does
        // not carry into later drawing.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(offsetX, offsetY, 0.0F);

        int x1 = x + gap;
        // With y 0, cellH 20 and gap 1, row 2 fills from 41 to 59.
        int y1 = y + row * cellH + gap;
        int x2 = x + getTotalWidth() - gap;
        int y2 = y + (row + 1) * cellH - gap;

        graphics.m_280509_(x1, y1, x2, y2, highlightColor);
        graphics.m_280168_().m_85849_();
    }


    /* ================= Hit Test ================= */

    public boolean isInside(double mouseX, double mouseY) {

        mouseX -= offsetX;
        mouseY -= offsetY;

        // Left and top edges count as inside; right and bottom edges do not.
        return mouseX >= x
                && mouseY >= y
                && mouseX < x + getTotalWidth()
                && mouseY < y + rows * cellH;
    }

    public int getRow(double mouseY) {

        mouseY -= offsetY;

        // Rounded down, so with cellH 20 a point 5 pixels above y gives -0.25, which becomes row
        // -1.
        int row = (int) Math.floor((mouseY - y) / cellH);
        if (row < 0 || row >= rows) return -1;
        return row;
    }

    public int getCol(double mouseX) {

        mouseX -= offsetX;

        // Rounded down, so -0.5 becomes -1 and counts as no column.
        int relativeX = (int) Math.floor(mouseX - x);
        int currentX = 0;

        for (int c = 0; c < cols; c++) {
            int width = getColWidth(c);
            // With x 10 and cellW 20, mouseX 115.5 gives relativeX 105, which is past column 0 (0
            // to 99) and inside column 1 (100 to 119).
            if (relativeX >= currentX && relativeX < currentX + width) {
                return c;
            }
            currentX += width;
        }
        // Reached for points left of the grid or right of the last column.
        return -1;
    }


    /* ================= Helper ================= */

    private int getColWidth(int col) {
        return col == 0 ? FIRST_COL_WIDTH : cellW;
    }

    private int getTotalWidth() {
        // With 4 columns of 20 this is 100 + 3 * 20 = 160.
        return FIRST_COL_WIDTH + (cols - 1) * cellW;
    }

    /* ================= Style ================= */

    public SkillWidget setGap(int gap) {
        this.gap = gap;
        return this;
    }

    public SkillWidget setLineColor(int horizontal, int vertical) {
        this.horizontalLineColor = horizontal;
        this.verticalLineColor = vertical;
        return this;
    }

    public SkillWidget setHighlightColor(int color) {
        this.highlightColor = color;
        return this;
    }



}
