/*
 * Makes a libGDX scene2d Image behave as a button that dims while pressed. An instance-initializer
 * listener forwards stage touch events to the public touchDown and touchUp methods, which set the
 * actor's alpha to half on press and back to full on release. The constructors only choose the
 * drawable, scaling, alignment and optional actor name handed to Image.
 */
package com.lorvefen.gui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * <p>Image that acts as a button, dimmed while it is pressed.</p>
 */
public class ImButton extends Image {

    // The stage hands touches to listeners, so this one hands them on to touchDown and touchUp.
    {
        // Instance initializers run right after the super call in every constructor, so each
        // overload gets this listener without repeating it.
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, which makes the stage send the matching touchUp
                // here; with false the button would stay dimmed.
                return ImButton.this.touchDown(x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ImButton.this.touchUp(x, y, pointer);
            }
        });
    }

    public ImButton() {
        super ();
    }

    public boolean touchDown(float x, float y, int pointer) {
        // Image draws with its own color multiplied in, so alpha 0.5 renders the button at half
        // opacity.
        getColor().a = 0.5f;
        return true;
    }

    public void touchUp(float x, float y, int pointer) {
        // Sets full opacity outright, so any alpha set before the press is not restored.
        getColor().a = 1f;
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

    /**
     * Image's scaling constructors take a Drawable, so textures and regions are wrapped in
     * TextureRegionDrawable and nine-patches in NinePatchDrawable.
     */
    public ImButton(Texture texture, Scaling scaling) {
        super (new TextureRegionDrawable(texture), scaling);
    }

    public ImButton(TextureRegion region, Scaling scaling) {
        super (new TextureRegionDrawable(region), scaling);
    }

    public ImButton(NinePatch patch, Scaling scaling) {
        super (new NinePatchDrawable(patch), scaling);
    }

    public ImButton(Texture texture, Scaling scaling, int align) {
        super (new TextureRegionDrawable(texture), scaling, align);
    }

    public ImButton(TextureRegion region, Scaling scaling, int align) {
        super (new TextureRegionDrawable(region), scaling, align);
    }

    public ImButton(NinePatch patch, Scaling scaling, int align) {
        super (new NinePatchDrawable(patch), scaling, align);
    }

    /**
     * The name lets the button be found later with Group.findActor.
     */
    public ImButton(Texture texture, Scaling scaling, int align, String name) {
        super (new TextureRegionDrawable(texture), scaling, align);
        setName(name);
    }

    public ImButton(TextureRegion region, Scaling scaling, int align, String name) {
        super (new TextureRegionDrawable(region), scaling, align);
        setName(name);
    }

    public ImButton(NinePatch patch, Scaling scaling, int align, String name) {
        super (new NinePatchDrawable(patch), scaling, align);
        setName(name);
    }

}
