/*
 * Panel screen that edits a draft of the bar settings and writes it only when Save succeeds. init
 * always builds the settings, mode and footer buttons. It then adds either RGB sliders and a hex
 * box for the custom colour, or a speed slider for rainbow and wave, and a change of mode or a
 * reset rebuilds the widgets from the draft. The custom colour lives in three views: the draft's
 * RGB value, the hue/saturation/value fields behind the drawn picker, and the sliders and hex box.
 * Each edit path refreshes the other views, and the syncing flag stops programmatic widget updates
 * from feeding back.
 */
package com.pelrolin.xpbarcustomizer.client.screen;

import com.pelrolin.xpbarcustomizer.client.XpBarRenderer;
import com.pelrolin.xpbarcustomizer.client.widget.XpBarSlider;
import com.pelrolin.xpbarcustomizer.color.ColorMath;
import com.pelrolin.xpbarcustomizer.config.XpBarConfigManager;
import com.pelrolin.xpbarcustomizer.config.XpBarMode;
import com.pelrolin.xpbarcustomizer.config.XpBarSettings;

import java.util.Locale;
import java.util.OptionalInt;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public final class XpBarCustomizerScreen extends Screen {
    /**
     * ARGB colours for the panel; the EF alpha leaves the outer panel slightly see-through.
     */
    private static final int PANEL = 0xEF202124;
    private static final int PANEL_INNER = 0xFF151619;
    private static final int BORDER = 0xFF777777;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int MUTED = 0xFFB5B5B5;
    private static final int ERROR = 0xFFFF6B6B;

    /**
     * Each edit reassigns this from a with... call, and the saved config is only touched in
     * saveAndClose.
     */
    private XpBarSettings draft;
    /**
     * Picker state in 0..1 when set by dragging; otherwise derived from the draft colour by
     * rgbToHsv.
     */
    private float hue;
    private float saturation;
    private float value;
    private DragTarget dragTarget = DragTarget.NONE;
    /**
     * True while the sync methods move widgets themselves, so their responders return early.
     */
    private boolean syncing;
    private Component status;

    /**
     * Layout recomputed in init on every rebuild; the picker and control fields are only set by
     * createColorControls and are only read in custom colour mode.
     */
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    private int modeY;
    private int previewY;
    private int contentTop;
    private int footerY;
    private int pickerX;
    private int pickerY;
    private int pickerWidth;
    private int pickerHeight;
    private int hueY;
    private int hueHeight;
    private int controlsX;
    private int controlsWidth;
    private int hexLabelY;

    /**
     * Null until the custom colour controls are first built, and the sync methods skip any that
     * are null.
     */
    private XpBarSlider redSlider;
    private XpBarSlider greenSlider;
    private XpBarSlider blueSlider;
    private XpBarSlider speedSlider;
    private EditBox hexBox;

    public XpBarCustomizerScreen() {
        super(Component.translatable("screen.xpbar.title"));
        // The draft starts from the settings currently in effect.
        this.draft = XpBarConfigManager.current();
        // Seeds the HSV fields so the picker marker matches the starting colour.
        this.updateHsvFromDraft();
    }

    @Override
    protected void init() {
        // Keeps an 8 px margin per side within 280..620. A screen 400 wide gives 384, and one 1000
        // wide gives 620.
        this.panelWidth = Math.min(620, Math.max(280, this.width - 16));
        this.panelHeight = Math.min(390, Math.max(220, this.height - 12));
        this.panelX = (this.width - this.panelWidth) / 2;
        this.panelY = (this.height - this.panelHeight) / 2;
        // Fixed offsets stack the title, mode row, preview bar and content area; footerY pins the
        // footer 28 px above the panel bottom.
        this.modeY = this.panelY + 24;
        this.previewY = this.modeY + 39;
        this.contentTop = this.modeY + 53;
        this.footerY = this.panelY + this.panelHeight - 28;

        this.createSettingsButton();
        this.createModeButtons();
        this.createFooterButtons();
        // At most one control group is built for the current mode, and VANILLA gets none.
        if (this.draft.mode() == XpBarMode.CUSTOM_COLOR) {
            this.createColorControls();
        } else if (this.draft.mode() == XpBarMode.RAINBOW || this.draft.mode() == XpBarMode.WAVE) {
            this.createAnimationControls();
        }
    }

    private void createSettingsButton() {
        Component tooltip = Component.translatable("screen.xpbar.settings");
        this.addRenderableWidget(Button.builder(Component.translatable("screen.xpbar.settings.icon"), ignored ->
                this.minecraft.gui.setScreen(new XpBarSettingsScreen(this)))
                .bounds(this.panelX + this.panelWidth - 26, this.panelY + 4, 20, 20)
                .tooltip(Tooltip.create(tooltip))
                .build());
    }

    private void createModeButtons() {
        int gap = 3;
        // Splits the row into four slots with three 3 px gaps. A panel width of 620 gives (620 -
        // 20 - 9) / 4 = 147.
        int available = this.panelWidth - 20 - gap * 3;
        int buttonWidth = available / 4;
        int x = this.panelX + 10;
        for (XpBarMode mode : XpBarMode.values()) {
            Button button = this.addRenderableWidget(Button.builder(Component.translatable(mode.translationKey()),
                            ignored -> this.selectMode(mode))
                    .bounds(x, this.modeY, buttonWidth, 20)
                    .build());
            // The button of the mode already chosen is disabled, which marks it as selected.
            button.active = this.draft.mode() != mode;
            x += buttonWidth + gap;
        }
    }

    private void createFooterButtons() {
        int gap = 4;
        // Three buttons with two gaps: a panel width of 620 gives 592 / 3 = 197 each.
        int available = this.panelWidth - 20 - gap * 2;
        int buttonWidth = available / 3;
        int x = this.panelX + 10;
        this.addRenderableWidget(Button.builder(Component.translatable("screen.xpbar.save"), ignored -> this.saveAndClose())
                .bounds(x, this.footerY, buttonWidth, 20)
                .build());
        x += buttonWidth + gap;
        this.addRenderableWidget(Button.builder(Component.translatable("screen.xpbar.cancel"), ignored -> this.onClose())
                .bounds(x, this.footerY, buttonWidth, 20)
                .build());
        x += buttonWidth + gap;
        this.addRenderableWidget(Button.builder(Component.translatable("screen.xpbar.restore_defaults"), ignored -> this.restoreDefaults())
                .bounds(x, this.footerY, buttonWidth, 20)
                .build());
    }

    private void createColorControls() {
        this.pickerX = this.panelX + 12;
        this.pickerY = this.contentTop + 12;
        // The picker takes about half the panel, at least 96 px; a panel width of 620 gives 282.
        this.pickerWidth = Math.max(96, this.panelWidth / 2 - 28);
        // Height is whatever fits above the hue strip and footer, clamped to 42..145. A 390-tall
        // panel has 244 px free, so it gets 145.
        this.pickerHeight = Math.max(42, Math.min(145, this.footerY - this.pickerY - 29));
        this.hueY = this.pickerY + this.pickerHeight + 8;
        this.hueHeight = 10;
        this.controlsX = this.pickerX + this.pickerWidth + 18;
        // Controls run to 12 px from the right edge. With width 620 they start 312 px in and are
        // 296 wide.
        this.controlsWidth = this.panelX + this.panelWidth - 12 - this.controlsX;

        int sliderWidth = Math.max(105, this.controlsWidth);
        // Row spacing is a third of the picker height, kept within 21..28. A 145 picker gives 127
        // / 3 = 42, capped to 28.
        int rowGap = Math.max(21, Math.min(28, (this.pickerHeight - 18) / 3));
        // Each slider covers 0..255 for one channel of the draft colour, and any change rebuilds
        // the colour from all three.
        this.redSlider = this.addRenderableWidget(new XpBarSlider(this.controlsX, this.pickerY, sliderWidth,
                0.0D, 255.0D, ColorMath.red(this.draft.customColor()),
                current -> Component.translatable("screen.xpbar.rgb.red", Math.round(current)),
                ignored -> this.updateColorFromRgbSliders()));
        this.greenSlider = this.addRenderableWidget(new XpBarSlider(this.controlsX, this.pickerY + rowGap, sliderWidth,
                0.0D, 255.0D, ColorMath.green(this.draft.customColor()),
                current -> Component.translatable("screen.xpbar.rgb.green", Math.round(current)),
                ignored -> this.updateColorFromRgbSliders()));
        this.blueSlider = this.addRenderableWidget(new XpBarSlider(this.controlsX, this.pickerY + rowGap * 2, sliderWidth,
                0.0D, 255.0D, ColorMath.blue(this.draft.customColor()),
                current -> Component.translatable("screen.xpbar.rgb.blue", Math.round(current)),
                ignored -> this.updateColorFromRgbSliders()));

        this.hexLabelY = this.pickerY + rowGap * 3 + 3;
        int boxY = this.hexLabelY + 10;
        // Fits the box between its label and the footer, 16 to 20 px tall.
        int boxHeight = Math.min(20, Math.max(16, this.footerY - boxY - 4));
        this.hexBox = this.addRenderableWidget(new EditBox(this.font, this.controlsX, boxY, sliderWidth, boxHeight,
                Component.translatable("screen.xpbar.hex")));
        this.hexBox.setMaxLength(7);
        this.hexBox.setValue(ColorMath.toHex(this.draft.customColor()));
        // The responder is attached after the initial setValue, so filling the box does not run
        // onHexChanged.
        this.hexBox.setResponder(this::onHexChanged);
    }

    private void createAnimationControls() {
        int x = this.panelX + 24;
        int controlWidth = this.panelWidth - 48;
        // Keeps the slider and the restore button (27 px lower, 20 tall) clear of the footer: at
        // footerY - 52 the button ends at footerY - 5.
        int y = Math.min(this.contentTop + 24, this.footerY - 52);
        this.speedSlider = this.addRenderableWidget(new XpBarSlider(x, y, controlWidth,
                XpBarSettings.MIN_SPEED, XpBarSettings.MAX_SPEED, this.draft.speedFor(this.draft.mode()),
                current -> Component.translatable("screen.xpbar.speed.value", String.format(Locale.ROOT, "%.2f", current)),
                this::setCurrentSpeed));
        this.addRenderableWidget(Button.builder(Component.translatable("screen.xpbar.restore_speed"),
                        ignored -> this.restoreCurrentSpeed())
                .bounds(x, y + 27, controlWidth, 20)
                .build());
    }

    private void selectMode(XpBarMode mode) {
        this.draft = this.draft.withMode(mode);
        this.status = null;
        // rebuildWidgets reruns init, so the controls of the new mode appear and the mode buttons'
        // enabled states update.
        this.rebuildWidgets();
    }

    private void setCurrentSpeed(double speed) {
        // Every non-wave mode writes the rainbow speed; this is only reached from the animation
        // controls, which exist only for rainbow and wave.
        if (this.draft.mode() == XpBarMode.WAVE) {
            this.draft = this.draft.withWaveSpeed(speed);
        } else {
            this.draft = this.draft.withRainbowSpeed(speed);
        }
    }

    private void restoreCurrentSpeed() {
        this.setCurrentSpeed(XpBarSettings.DEFAULT_SPEED);
        if (this.speedSlider != null) {
            // Moves the slider to match the draft, which was already updated above.
            this.speedSlider.setActualValue(XpBarSettings.DEFAULT_SPEED);
        }
    }

    private void updateColorFromRgbSliders() {
        // Skipped while the sync methods set the sliders one by one, since reading them midway
        // would mix old and new channels into the draft.
        if (this.syncing || this.redSlider == null || this.greenSlider == null || this.blueSlider == null) {
            return;
        }

        int red = (int) Math.round(this.redSlider.actualValue());
        int green = (int) Math.round(this.greenSlider.actualValue());
        int blue = (int) Math.round(this.blueSlider.actualValue());
        // Packs the channels as 0xRRGGBB with no alpha, e.g. 255, 128, 0 gives 0xFF8000.
        this.draft = this.draft.withCustomColor((red << 16) | (green << 8) | blue);
        // The sliders are the source here, so only the HSV fields and the hex box are refreshed.
        this.updateHsvFromDraft();
        this.syncHexFromDraft();
    }

    private void onHexChanged(String text) {
        if (this.syncing) {
            return;
        }

        // Text that does not parse leaves the draft alone, so half-typed values never change the
        // colour.
        OptionalInt parsed = ColorMath.parseHex(text);
        if (parsed.isPresent()) {
            this.draft = this.draft.withCustomColor(parsed.getAsInt());
            this.updateHsvFromDraft();
            this.syncRgbSlidersFromDraft();
        }
    }

    private void updateHsvFromDraft() {
        ColorMath.Hsv hsv = ColorMath.rgbToHsv(this.draft.customColor());
        this.hue = hsv.hue();
        this.saturation = hsv.saturation();
        this.value = hsv.value();
    }

    private void updateDraftFromHsv() {
        // A picker drag updates the draft first, then both widget views from it.
        this.draft = this.draft.withCustomColor(ColorMath.hsvToArgb(this.hue, this.saturation, this.value));
        this.syncRgbSlidersFromDraft();
        this.syncHexFromDraft();
    }

    private void syncRgbSlidersFromDraft() {
        if (this.redSlider == null || this.greenSlider == null || this.blueSlider == null) {
            return;
        }
        // The flag brackets the three calls so the slider responders ignore them.
        this.syncing = true;
        this.redSlider.setActualValue(ColorMath.red(this.draft.customColor()));
        this.greenSlider.setActualValue(ColorMath.green(this.draft.customColor()));
        this.blueSlider.setActualValue(ColorMath.blue(this.draft.customColor()));
        this.syncing = false;
    }

    private void syncHexFromDraft() {
        if (this.hexBox == null) {
            return;
        }
        this.syncing = true;
        this.hexBox.setValue(ColorMath.toHex(this.draft.customColor()));
        this.syncing = false;
    }

    private void saveAndClose() {
        // On a failed save the screen stays open with an error line, and the draft is kept for
        // another try.
        if (XpBarConfigManager.save(this.draft)) {
            this.onClose();
        } else {
            this.status = Component.translatable("screen.xpbar.save_failed");
        }
    }

    private void restoreDefaults() {
        // Defaults only replace the draft; nothing is written until Save.
        this.draft = XpBarSettings.defaults();
        this.updateHsvFromDraft();
        this.status = null;
        this.rebuildWidgets();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // The picker only takes left clicks in custom colour mode; other clicks go to the widgets.
        if (this.draft.mode() == XpBarMode.CUSTOM_COLOR && event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            if (inside(event.x(), event.y(), this.pickerX, this.pickerY, this.pickerWidth, this.pickerHeight)) {
                this.dragTarget = DragTarget.SATURATION_VALUE;
                // Marks the screen as dragging so later drag and release events come here.
                this.setDragging(true);
                this.updatePicker(event.x(), event.y());
                return true;
            }
            if (inside(event.x(), event.y(), this.pickerX, this.hueY, this.pickerWidth, this.hueHeight)) {
                this.dragTarget = DragTarget.HUE;
                this.setDragging(true);
                this.updatePicker(event.x(), event.y());
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        // Once a press grabbed the picker, every move goes to it, even outside its bounds, and
        // updatePicker clamps the result.
        if (this.dragTarget != DragTarget.NONE) {
            this.updatePicker(event.x(), event.y());
            return true;
        }
        return super.mouseDragged(event, deltaX, deltaY);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (this.dragTarget != DragTarget.NONE) {
            this.dragTarget = DragTarget.NONE;
            this.setDragging(false);
            return true;
        }
        return super.mouseReleased(event);
    }

    private void updatePicker(double mouseX, double mouseY) {
        if (this.dragTarget == DragTarget.SATURATION_VALUE) {
            // Divides by width - 1 so the last pixel column reaches 1. With a width of 282, an
            // offset of 140.5 gives 140.5 / 281 = 0.5, and Math.max avoids dividing by zero.
            this.saturation = (float) Math.clamp((mouseX - this.pickerX) / Math.max(1.0D, this.pickerWidth - 1.0D), 0.0D, 1.0D);
            // Inverted so the top row is full value and the bottom is 0.
            this.value = 1.0F - (float) Math.clamp((mouseY - this.pickerY) / Math.max(1.0D, this.pickerHeight - 1.0D), 0.0D, 1.0D);
        } else if (this.dragTarget == DragTarget.HUE) {
            this.hue = (float) Math.clamp((mouseX - this.pickerX) / Math.max(1.0D, this.pickerWidth - 1.0D), 0.0D, 1.0D);
        }
        this.updateDraftFromHsv();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Dims the whole game view behind the panel.
        graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), 0xC0101010);
        this.drawPanel(graphics);
        graphics.centeredText(this.font, this.title, this.panelX + this.panelWidth / 2, this.panelY + 8, TEXT);
        graphics.centeredText(this.font, Component.translatable("screen.xpbar.preview"),
                this.panelX + this.panelWidth / 2, this.previewY - 10, MUTED);
        // Fixed progress 137 of 182, about three quarters, so the preview shows both filled and
        // empty parts.
        XpBarRenderer.render(graphics, this.panelX + (this.panelWidth - XpBarRenderer.WIDTH) / 2,
                this.previewY, 137, this.draft.mode(), this.draft, System.nanoTime() * 1.0E-9D);

        if (this.draft.mode() == XpBarMode.CUSTOM_COLOR) {
            this.drawColorControls(graphics);
        } else if (this.draft.mode() == XpBarMode.RAINBOW || this.draft.mode() == XpBarMode.WAVE) {
            graphics.centeredText(this.font, Component.translatable("screen.xpbar.speed"),
                    this.panelX + this.panelWidth / 2, this.contentTop + 7, MUTED);
        } else {
            graphics.centeredText(this.font, Component.translatable("screen.xpbar.vanilla_description"),
                    this.panelX + this.panelWidth / 2, this.contentTop + 25, MUTED);
        }
        if (this.status != null) {
            graphics.centeredText(this.font, this.status, this.panelX + this.panelWidth / 2, this.footerY - 11, ERROR);
        }
        // Widgets are drawn by super after the panel, so they appear on top of it.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void drawPanel(GuiGraphicsExtractor graphics) {
        graphics.fill(this.panelX, this.panelY, this.panelX + this.panelWidth,
                this.panelY + this.panelHeight, PANEL);
        graphics.outline(this.panelX, this.panelY, this.panelWidth, this.panelHeight, BORDER);
        // The inner area spans from just above the content to just above the footer.
        graphics.fill(this.panelX + 6, this.contentTop - 4, this.panelX + this.panelWidth - 6,
                this.footerY - 5, PANEL_INNER);
    }

    private void drawColorControls(GuiGraphicsExtractor graphics) {
        graphics.text(this.font, Component.translatable("screen.xpbar.color_picker"),
                this.pickerX, this.contentTop, MUTED, false);

        // Saturation grows left to right; each column fades from full value to black.
        for (int x = 0; x < this.pickerWidth; x += 2) {
            // With an odd width the last segment shrinks to a single column.
            int segmentWidth = Math.min(2, this.pickerWidth - x);
            // Uses the same x / (width - 1) mapping as updatePicker, so colours and clicks line
            // up.
            float segmentSaturation = (float) x / Math.max(1, this.pickerWidth - 1);
            int topColor = ColorMath.hsvToArgb(this.hue, segmentSaturation, 1.0F);
            graphics.fillGradient(this.pickerX + x, this.pickerY, this.pickerX + x + segmentWidth,
                    this.pickerY + this.pickerHeight, topColor, 0xFF000000);
        }
        graphics.outline(this.pickerX - 1, this.pickerY - 1, this.pickerWidth + 2,
                this.pickerHeight + 2, BORDER);
        // Reverses the mapping in updatePicker to place the marker on the current saturation and
        // value.
        int markerX = this.pickerX + Math.round(this.saturation * (this.pickerWidth - 1));
        int markerY = this.pickerY + Math.round((1.0F - this.value) * (this.pickerHeight - 1));
        // A black ring around a white one keeps the marker visible on light and dark colours.
        graphics.outline(markerX - 3, markerY - 3, 7, 7, 0xFF000000);
        graphics.outline(markerX - 2, markerY - 2, 5, 5, TEXT);

        graphics.text(this.font, Component.translatable("screen.xpbar.hue"),
                this.pickerX, this.hueY - 10, MUTED, false);
        for (int x = 0; x < this.pickerWidth; x += 2) {
            int segmentWidth = Math.min(2, this.pickerWidth - x);
            // Hue runs from 0 at the left edge to 1 at the last column, at full saturation and
            // value.
            int color = ColorMath.hsvToArgb((float) x / Math.max(1, this.pickerWidth - 1), 1.0F, 1.0F);
            graphics.fill(this.pickerX + x, this.hueY, this.pickerX + x + segmentWidth,
                    this.hueY + this.hueHeight, color);
        }
        graphics.outline(this.pickerX - 1, this.hueY - 1, this.pickerWidth + 2,
                this.hueHeight + 2, BORDER);
        int hueMarker = this.pickerX + Math.round(this.hue * (this.pickerWidth - 1));
        graphics.outline(hueMarker - 2, this.hueY - 2, 5, this.hueHeight + 4, 0xFF000000);
        graphics.outline(hueMarker - 1, this.hueY - 1, 3, this.hueHeight + 2, TEXT);

        graphics.text(this.font, Component.translatable("screen.xpbar.hex"),
                this.controlsX, this.hexLabelY, MUTED, false);
        // The swatch is a fifth of the control width, capped at 18, and is skipped when that
        // rounds to 0.
        int swatchSize = Math.min(18, Math.max(0, this.controlsWidth / 5));
        if (swatchSize > 0) {
            int swatchX = this.controlsX + this.controlsWidth - swatchSize;
            graphics.fill(swatchX, this.contentTop, swatchX + swatchSize, this.contentTop + 8,
                    0xFF000000 | this.draft.customColor());
            graphics.outline(swatchX - 1, this.contentTop - 1, swatchSize + 2, 10, BORDER);
        }
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Half-open bounds: the right and bottom edges fall outside.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    @Override
    public boolean isInGameUi() {
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the panel is open.
        return false;
    }

    /**
     * Which picker part the current press grabbed; NONE lets mouse events fall through to the
     * widgets.
     */
    private enum DragTarget {
        NONE,
        SATURATION_VALUE,
        HUE
    }
}
