/*
 * Draws a padded horizontal row: a bold label from the today_operation_status string that takes
 * the leftover width, a 12 dp gap, then the share_ic icon tinted with the secondary color. The row
 * is laid out inline: density, layout direction and view configuration are read from composition
 * locals, a layout node is created or reused, those values and the row measure policy are written
 * into it, and then the children are emitted. Every group opened on the composer is closed in
 * reverse order before returning.
 */
package com.zalsavel.user_app.ui.screens.home.components;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.IconKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.unit.TextUnitKt;
import com.zalsavel.user_app.R;
import com.zalsavel.user_app.ui.components.RSTextKt;
import com.zalsavel.user_app.ui.components.RSTextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

// Row with the operation status label and a share icon.
final class WelcomeCardNanseiLambda1 extends Lambda implements Function2 {
    /**
     * The lambda keeps no state, so this one instance serves every use.
     */
    public static final WelcomeCardNanseiLambda1 INSTANCE = new WelcomeCardNanseiLambda1();

    WelcomeCardNanseiLambda1() {
        super(2);
    }

    /**
     * Bridge for untyped callers: casts the Composer, unboxes the Number flags, runs the typed
     * invoke and returns Unit.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The body runs unless (i & 11) equals 2 while the composer is skipping; for example i = 2
        // gives 2 & 11 = 2, and with skipping on the call jumps to skipToGroupEnd, while i = 0
        // gives 0 and the row is drawn.
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1108561054, i, -1, "com.zalsavel.user_app.ui.screens.home.components.ComposableSingletons$WelcomeCardNanseiKt.lambda-1.<anonymous> (WelcomeCardNansei.kt:249)");
            }
            // One value drives both the horizontal padding and the spacer width, so changing it
            // moves both: 12 dp on each side of the row and 12 dp between label and icon.
            float spacing = 12;
            // Horizontal padding is 12 dp and vertical padding 4 dp.
            Modifier modifier = PaddingKt.padding_VpY3zN4(Modifier.Companion_2, Dp.constructor_impl(spacing), Dp.constructor_impl(4));
            Alignment.Vertical verticalAlignment = Alignment.Companion_2.getCenterVertically();
            // Each startReplaceableGroup here is matched by an endReplaceableGroup near the end in
            // reverse order; an unmatched or reordered group would misalign the composer's group
            // structure.
            composer.startReplaceableGroup(693286680);
            ComposerKt.sourceInformation(composer, "CC(Row)P(2,1,3)78@3913L58,79@3976L130:Row.kt#2w3rfo");
            // Children are packed from the start edge and centered vertically.
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
            composer.startReplaceableGroup(-1323940314);
            ComposerKt.sourceInformation(composer, "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh");
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp");
            // These locals are consumed during composition and copied into the node below, so a
            // change in density, direction or view configuration reaches the layout through those
            // setters.
            Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp");
            LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ComposerKt.sourceInformationMarkerEnd(composer);
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp");
            ViewConfiguration viewConfiguration = (ViewConfiguration) composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
            ComposerKt.sourceInformationMarkerEnd(composer);
            Function0<ComposeUiNode> factory = ComposeUiNode.Companion_2.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf = LayoutKt.materializerOf(modifier);
            // A node is only built when the composer's applier is an Applier; otherwise
            // invalidApplier is called.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // On first composition a new node comes from the factory; on recomposition the node
            // already at this position is reused.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            // Reusing is switched off while the setters run and back on afterwards; Updater.set
            // writes a value into the node only when inserting or when it differs from the one
            // stored last time.
            composer.disableReusing();
            Composer updater = Updater.constructor_impl(composer);
            Updater.set_impl_2(updater, rowMeasurePolicy, ComposeUiNode.Companion_2.getSetMeasurePolicy());
            Updater.set_impl_2(updater, density, ComposeUiNode.Companion_2.getSetDensity());
            Updater.set_impl_2(updater, layoutDirection, ComposeUiNode.Companion_2.getSetLayoutDirection());
            Updater.set_impl_2(updater, viewConfiguration, ComposeUiNode.Companion_2.getSetViewConfiguration());
            composer.enableReusing();
            // Applies the padding modifier to the node before any child is emitted.
            materializerOf.invoke(SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            ComposerKt.sourceInformationMarkerStart(composer, -326682283, "C80@4021L9:Row.kt#2w3rfo");
            // The row scope singleton supplies weight for the label.
            RowScope rowScope = RowScopeInstance.INSTANCE;
            String text = StringResources_androidKt.stringResource(R.string.today_operation_status, composer, 0);
            FontWeight bold = FontWeight.Companion.getBold();
            // Weight 1f with fill false lets the label take the width left after the spacer and
            // icon without forcing it wider; with a 360 dp row and a 24 dp icon the label gets up
            // to 360 − 24 − 12 − 24 = 300 dp.
            RSTextKt.RSText_VevY8d0(text, rowScope.weight(Modifier.Companion_2, 1.0f, false), TextUnitKt.getSp(12), 0L, null, bold, 2, 0, RSTextStyle.Secondary.INSTANCE, null, null, 0L, false, null, composer, RSTextStyle.Secondary.$stable << 24 | 0x1b0180, 0, 16024);
            SpacerKt.Spacer(SizeKt.width_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(spacing)), composer, 6);
            // The icon has no content description and takes its tint from the secondary color
            // resource.
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.share_ic, composer, 0), null, null, ColorResources_androidKt.colorResource(R.color.secondary, composer, 0), composer, 56, 4);
            ComposerKt.sourceInformationMarkerEnd(composer);
            // Closes the content group, then the node, then the two outer groups, the reverse of
            // their opening order.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // Pairs with traceEventStart above; both run only while a trace is in progress.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        // Skip path: the composer moves past this group and the row emitted last time stays as it
        // was.
        composer.skipToGroupEnd();
    }
}
