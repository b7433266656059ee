package com.lorvefen.gui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

/**
 * <p>Image that acts as a button, dimmed while it is pressed.</p>
 */
public class ImButton extends Image {

    public ImButton() {
        super ();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer) {
        // Halving the alpha is the only pressed feedback. The image draws at half opacity until
        // the touch is released.
        color.a = 0.5f;
        // Returning true claims the touch, so this actor also gets the matching touchUp. Without
        // it the button would stay dimmed.
        return true;
    }

    @Override
    public void touchUp(float x, float y, int pointer) {
        // This sets the alpha to full, not to what it was before the press, so any alpha set
        // elsewhere becomes 1 after a click.
        color.a = 1f;
    }

    public ImButton(Texture texture) {
        super (texture);
    }

    public ImButton(TextureRegion region) {
        super (region);
    }

    public ImButton(NinePatch patch) {
        super (patch);
    }

    public ImButton(Texture texture, Scaling scaling) {
        super (texture, scaling);
    }

    public ImButton(TextureRegion region, Scaling scaling) {
        super (region, scaling);
    }

    public ImButton(NinePatch patch, Scaling scaling) {
        super (patch, scaling);
    }

    public ImButton(Texture texture, Scaling scaling, int align) {
        super (texture, scaling, align);
    }

    public ImButton(TextureRegion region, Scaling scaling, int align) {
        super (region, scaling, align);
    }

    public ImButton(NinePatch patch, Scaling scaling, int align) {
        super (patch, scaling, align);
    }

    public ImButton(Texture texture, Scaling scaling, int align, String name) {
        super (texture, scaling, align, name);
    }

    public ImButton(TextureRegion region, Scaling scaling, int align, String name) {
        super (region, scaling, align, name);
    }

    public ImButton(NinePatch patch, Scaling scaling, int align, String name) {
        super (patch, scaling, align, name);
    }

}
