/*
 * Builds Mapbox style layers for the indoor map from a type string: an outline layer in the
 * configured line color, a label layer showing each feature's "name" property, and a fill layer
 * colored by each feature's "color" property. Every layer it builds reads the given source, is
 * filtered on the Polygon geometry type and is shown only between zoom 15 and 30; an unrecognised
 * type yields null.
 */
package com.tallano.map.indoormap.layer;

import android.graphics.Color;

import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.FillLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.tallano.map.indoormap.util.Option;

import static com.mapbox.mapboxsdk.style.expressions.Expression.eq;
import static com.mapbox.mapboxsdk.style.expressions.Expression.exponential;
import static com.mapbox.mapboxsdk.style.expressions.Expression.geometryType;
import static com.mapbox.mapboxsdk.style.expressions.Expression.get;
import static com.mapbox.mapboxsdk.style.expressions.Expression.interpolate;
import static com.mapbox.mapboxsdk.style.expressions.Expression.literal;
import static com.mapbox.mapboxsdk.style.expressions.Expression.stop;
import static com.mapbox.mapboxsdk.style.expressions.Expression.zoom;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.fillColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textAllowOverlap;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textColor;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textField;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textFont;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textIgnorePlacement;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textOffset;
import static com.mapbox.mapboxsdk.style.layers.PropertyFactory.textSize;

public class LayerFactory {
    public static final String INDOORMAP_BACKGROUD_LAYER = "INDOORMAP_BACKGROUD_LAYER";
    public static final String PLACE_HOLDER = "placeHolder";
    /**
     * LINE, TEXT and COLOR are the type values getLayer switches on.
     */
    public static final String LINE = "LINE";
    public static final String GEO3D = "GEO3D";
    public static final String TEXT = "TEXT";
    public static final String COLOR = "COLOR";

    /**
     * Both limits are applied to every layer getLayer builds, so nothing from these layers is
     * drawn below zoom 15.
     */
    public static final float MIN_ZOOM=15f;
    public static final float MAX_ZOOM=30f;

    /**
     * Option is read only for LINE, where Color.parseColor throws IllegalArgumentException if
     * lineColor is not a parseable color string. A null type throws NullPointerException, because
     * Java's string switch calls hashCode on its argument.
     */
    public static Layer getLayer(String layerId,String sourceId,String type,Option option){
        switch (type) {
            case LINE:
                // Outline opacity is interpolated on zoom with base 1, which is linear. It is 0 at
                // zoom 16 and below, 0.5 at 16.5 and 1 from 17 up, so zoom 16.25 gives 0.25.
                LineLayer lineLayer = new LineLayer(layerId, sourceId).withProperties(

                        PropertyFactory.lineColor(Color.parseColor(option.lineColor)),
                        PropertyFactory.lineWidth(0.5f),
                        PropertyFactory.lineOpacity(interpolate(exponential(1f), zoom(),
                                stop(16f, 0f),
                                stop(16.5f, 0.5f),
                                stop(17f, 1.0f))

                        )
                );
                // This filter and the one on the fill layer use the legacy "$type" key, while the
                // label layer uses geometryType(); all three test for "Polygon".
                lineLayer.setFilter(eq(literal("$type"), literal("Polygon")));
                lineLayer.setMaxZoom(MAX_ZOOM);
                lineLayer.setMinZoom(MIN_ZOOM);
                return lineLayer;
            case TEXT:
                // Labels use the feature's "name" property converted to a string. With overlap
                // allowed and placement ignored, colliding labels are still drawn. The offset
                // moves each label half an em downward.
                SymbolLayer textLayer = new SymbolLayer(layerId, sourceId).withProperties(
                        textField(Expression.toString(get("name"))),
                        textSize(8f),
                        textColor(Color.DKGRAY),
                        textIgnorePlacement(true),
                        textOffset(new Float[]{0f, 0.5f}),
                        textAllowOverlap(true),
                        textFont(new String[]{"Arial Unicode MS Regular"})
                );
                textLayer.setFilter(eq(geometryType(), literal("Polygon")));
                textLayer.setMaxZoom(MAX_ZOOM);
                textLayer.setMinZoom(MIN_ZOOM);
                return textLayer;
            case COLOR:
                // The fill color is taken per feature from its "color" property, not from Option.
                FillLayer colorLayer = new FillLayer(layerId, sourceId).withProperties(
                        fillColor(get("color"))
                );
                colorLayer.setFilter(eq(literal("$type"), literal("Polygon")));
                colorLayer.setMaxZoom(MAX_ZOOM);
                colorLayer.setMinZoom(MIN_ZOOM);
                return colorLayer;

        }
        // Reached for any type other than the three cases, so callers must check for null before
        // adding the result to a style.
        return null;
    }
}
