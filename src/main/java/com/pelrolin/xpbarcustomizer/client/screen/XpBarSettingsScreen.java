/*
 * Builds a centred settings panel with one row for the panel-opening key and a footer of Default
 * and Back buttons, sizing everything from the screen dimensions in init. Pressing Change sets
 * capturingKey, which disables Change and Default until keyPressed either stores the next
 * recognised key through XpBarKeyBinding or Escape cancels. refreshKeyWidgets is the one place
 * that syncs button labels and enabled states with that flag and the stored binding, and it runs
 * after init, after every capture change and on each tick. Rendering draws the backdrop and panel
 * before the widgets, and closing returns to the parent screen.
 */
package com.pelrolin.xpbarcustomizer.client.screen;

import com.pelrolin.xpbarcustomizer.client.XpBarKeyBinding;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/**
 * Small client-only settings panel for rebinding the key that opens the panel.
 */
public final class XpBarSettingsScreen extends Screen {
    /**
     * ARGB colours for the panel fill, inner content area, outline and the two text shades; the
     * top byte is alpha, so PANEL is slightly see-through while the others are opaque.
     */
    private static final int PANEL = 0xEF202124;
    private static final int PANEL_INNER = 0xFF151619;
    private static final int BORDER = 0xFF777777;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int MUTED = 0xFFB5B5B5;

    private final Screen parent;
    /**
     * True between pressing Change and the next accepted key or Escape; keyPressed,
     * refreshKeyWidgets and the render pass all branch on it.
     */
    private boolean capturingKey;
    /**
     * Layout values are computed in init and reused by extractRenderState, so the drawn panel
     * lines up with the widget bounds whenever init runs.
     */
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int rowY;
    private int footerY;
    /**
     * Kept so refreshKeyWidgets can update them; the Back button needs no later changes and is not
     * stored.
     */
    private Button keyValueButton;
    private Button changeButton;
    private Button defaultButton;

    public XpBarSettingsScreen(Screen parent) {
        super(Component.translatable("screen.xpbar.settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The panel is capped at 460x220 but shrinks to keep an 8-pixel side margin and a 6-pixel
        // top and bottom margin. For a 480x270 GUI this gives a 460x220 panel at (10,25), rowY 83
        // and footerY 217.
        panelWidth = Math.min(460, this.width - 16);
        panelHeight = Math.min(220, this.height - 12);
        panelX = (this.width - panelWidth) / 2;
        panelY = (this.height - panelHeight) / 2;
        rowY = panelY + 58;
        footerY = panelY + panelHeight - 28;

        int contentX = panelX + 16;
        int contentWidth = panelWidth - 32;
        int gap = 4;
        // The row splits into label, key and Change columns with 4-pixel gaps; label and key take
        // 45% and 20% of the content width but no less than 110 and 52. With contentWidth 428 the
        // label gets 192, the key 85, changeX is 311 and Change fills the remaining 143 up to the
        // right inner margin.
        int labelWidth = Math.max(110, contentWidth * 45 / 100);
        int keyWidth = Math.max(52, contentWidth * 20 / 100);
        int changeX = contentX + labelWidth + gap + keyWidth + gap;
        int changeWidth = (panelX + panelWidth - 16) - changeX;

        keyValueButton = addRenderableWidget(Button.builder(
                        XpBarKeyBinding.currentKeyMessage(), ignored -> {
                        })
                .bounds(contentX + labelWidth + gap, rowY, keyWidth, 20)
                .build());
        // Display only: it shows the current key, has an empty press handler and is disabled so it
        // cannot be clicked.
        keyValueButton.active = false;

        changeButton = addRenderableWidget(Button.builder(
                        Component.translatable("screen.xpbar.settings.change"),
                        ignored -> beginKeyCapture())
                .bounds(changeX, rowY, changeWidth, 20)
                .build());

        int footerGap = 4;
        // The two footer buttons split the content width minus one gap; a 460-wide panel gives
        // (460-32-4)/2 = 212 each.
        int footerWidth = (panelWidth - 32 - footerGap) / 2;
        defaultButton = addRenderableWidget(Button.builder(
                        Component.translatable("screen.xpbar.settings.default"),
                        ignored -> XpBarKeyBinding.restoreDefault())
                .bounds(panelX + 16, footerY, footerWidth, 20)
                .build());

        addRenderableWidget(Button.builder(
                        Component.translatable("screen.xpbar.settings.back"),
                        ignored -> onClose())
                .bounds(panelX + 16 + footerWidth + footerGap, footerY, footerWidth, 20)
                .build());

        // Applies the capture and default-binding state to the buttons just created.
        refreshKeyWidgets();
    }

    private void beginKeyCapture() {
        capturingKey = true;
        refreshKeyWidgets();
    }

    /**
     * The null checks skip any button that init has not yet assigned; Default is enabled only when
     * not capturing and the binding differs from its default.
     */
    private void refreshKeyWidgets() {
        if (keyValueButton != null) {
            keyValueButton.setMessage(XpBarKeyBinding.currentKeyMessage());
        }
        if (changeButton != null) {
            changeButton.active = !capturingKey;
        }
        if (defaultButton != null) {
            defaultButton.active = !capturingKey && !XpBarKeyBinding.isDefault();
        }
    }

    /**
     * Polling every tick makes changes made through XpBarKeyBinding, such as restoreDefault from
     * the Default button, show up without an explicit refresh.
     */
    @Override
    public void tick() {
        refreshKeyWidgets();
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Outside capture mode, keys get the normal screen handling.
        if (!capturingKey) {
            return super.keyPressed(event);
        }
        // Escape cancels capture and leaves the binding unchanged instead of being bound as the
        // new key.
        if (event.isEscape()) {
            capturingKey = false;
            refreshKeyWidgets();
            return true;
        }

        InputConstants.Key key = InputConstants.getKey(event);
        // Keys that map to UNKNOWN are ignored and capture stays on; returning true in every
        // capture case marks the press as consumed.
        if (!key.equals(InputConstants.UNKNOWN)) {
            XpBarKeyBinding.setKey(key);
            capturingKey = false;
            refreshKeyWidgets();
        }
        return true;
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened this panel.
        this.minecraft.gui.setScreen(parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Draw order matters: full-screen dim, panel, outline and inner area first, then the text,
        // then super draws the widgets on top.
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), 0xC0101010);

        graphics.fill(panelX, panelY, panelX + panelWidth, panelY + panelHeight, PANEL);
        graphics.outline(panelX, panelY, panelWidth, panelHeight, BORDER);
        // The inner area spans from just under the title to 5 pixels above the footer buttons.
        graphics.fill(panelX + 6, panelY + 35, panelX + panelWidth - 6, footerY - 5, PANEL_INNER);

        graphics.centeredText(this.font, this.title, panelX + panelWidth / 2, panelY + 10, TEXT);
        graphics.text(
                this.font,
                Component.translatable("screen.xpbar.settings.open_panel_key"),
                panelX + 16,
                rowY + 6,
                MUTED,
                false);

        // The prompt sits 33 pixels below the row top, inside the inner area, and appears only
        // while capturing.
        if (capturingKey) {
            graphics.centeredText(
                    this.font,
                    Component.translatable("screen.xpbar.settings.press_key"),
                    panelX + panelWidth / 2,
                    rowY + 33,
                    TEXT);
        }

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean isInGameUi() {
        return true;
    }

    /**
     * Not a pause screen, so opening it does not pause a singleplayer game.
     */
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
