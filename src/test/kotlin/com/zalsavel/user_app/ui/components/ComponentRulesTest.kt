package com.zalsavel.user_app.ui.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TextFieldValue
import com.zalsavel.user_app.R
import com.zalsavel.user_app.ui.components.password_fields.ConfirmPasswordWithMatchValidationField
import com.zalsavel.user_app.ui.components.password_fields.PasswordWithRegexValidationField
import com.zalsavel.user_app.utils.AppHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The input and click rules of the shared components that the Miyako jobs rest on. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ComponentRulesTest {

    /** Composes [content] inside an activity's content, as MainActivity hosts the app (LocalContext for resources). */
    private fun compose(content: @Composable () -> Unit, block: ComposeUiTest.(ComponentActivity) -> Unit) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content)
        runComposeUiTest {
            setContent { activity.content!!() }
            block(activity)
        }
    }

    private fun ComposeUiTest.field(index: Int) = onAllNodes(hasSetTextAction())[index]

    private fun ComposeUiTest.textOf(index: Int) =
        field(index).fetchSemanticsNode().config[SemanticsProperties.EditableText].text

    private fun ComposeUiTest.type(index: Int, text: String) = field(index).performTextInput(text)

    // J1, J5, J15, J33: the number is shown in groups of four and takes at most MEMBERSHIP_NUMBER_LENGTH digits.
    @Test
    fun membershipNumberFieldGroupsDigitsInFoursAndTakesOnlySixteenDigits() = compose({
        var value by remember { mutableStateOf(TextFieldValue()) }
        RSMembershipNumberTextField(value = value, onValueChange = { value = it })
    }) {
        type(0, "12345")
        assertEquals("1234 - 5", textOf(0))
        type(0, "a")
        assertEquals("1234 - 5", textOf(0))
        type(0, "67890123456")
        assertEquals("1234 - 5678 - 9012 - 3456", textOf(0))
        type(0, "7")
        assertEquals("1234 - 5678 - 9012 - 3456", textOf(0))
    }

    // J15: the gift PIN takes four digits only (RSTextField onlyDigit, maxLength); the amount takes digits, grouped.
    @Test
    fun pinAndPointFieldsTakeOnlyDigitsWithinTheirLength() = compose({
        var pin by remember { mutableStateOf("") }
        var amount by remember { mutableStateOf(TextFieldValue()) }
        Column {
            RSTextField(value = pin, onValueChange = { pin = it }, onlyDigit = true, maxLength = 4)
            RSPointTextField(value = amount, placeHolder = "", onValueChange = { amount = it })
        }
    }) {
        type(0, "12")
        type(0, "a")
        type(0, "345")
        assertEquals("12", textOf(0))
        type(0, "34")
        type(0, "5")
        assertEquals("1234", textOf(0))

        type(1, "1234")
        assertEquals("1,234", textOf(1))
        type(1, "x")
        type(1, "5")
        assertEquals("12,345", textOf(1))
    }

    // Every job's Next/Login gating: a disabled RSButton ignores clicks. RSClickableText fires only on its link part.
    @Test
    fun disabledButtonIgnoresClicksAndOnlyTheLinkPartOfClickableTextClicks() {
        var buttonClicks = 0
        var linkClicks = 0
        var enabled by mutableStateOf(false)
        compose({
            Column {
                RSButton(onClick = { buttonClicks++ }, enabled = enabled) { RSText(text = "Next") }
                RSClickableText(text = "CLICK HERE", clickableText = "HERE", onClick = { linkClicks++ })
            }
        }) {
            onNodeWithText("Next").assertIsNotEnabled().performClick()
            assertEquals(0, buttonClicks)
            runOnIdle { enabled = true }
            onNodeWithText("Next").performClick()
            assertEquals(1, buttonClicks)

            onNodeWithText("CLICK HERE").performTouchInput { click(percentOffset(0.2f, 0.5f)) }
            runOnIdle { assertEquals(0, linkClicks) }
            onNodeWithText("CLICK HERE").performTouchInput { click(percentOffset(0.8f, 0.5f)) }
            runOnIdle { assertEquals(1, linkClicks) }
        }
    }

    // J2, J3, J5, J30: a new password that breaks the Miyako regex, or a confirmation that differs, shows its error.
    @Test
    fun passwordFieldsShowTheRegexAndMismatchErrors() = compose({
        var password by remember { mutableStateOf("") }
        var confirmation by remember { mutableStateOf("") }
        Column {
            PasswordWithRegexValidationField(
                value = password, onValueChange = { password = it }, regex = Regex(AppHelper.regex), placeholder = ""
            )
            ConfirmPasswordWithMatchValidationField(
                value = confirmation, onValueChange = { confirmation = it }, password = password, placeholder = ""
            )
        }
    }) { activity ->
        val formatError = activity.getString(R.string.validate_password_error_message)
        val mismatchError = activity.getString(R.string.password_confirm_not_match)
        type(0, "password1")
        onNodeWithText(formatError).assertExists()
        field(0).performTextReplacement("Miyako#2024")
        onNodeWithText(formatError).assertDoesNotExist()

        type(1, "Miyako#2025")
        onNodeWithText(mismatchError).assertExists()
        field(1).performTextReplacement("Miyako#2024")
        onNodeWithText(mismatchError).assertDoesNotExist()
    }

    // J5, J6: steps up to the current one hide their titles (their circles show the progress); later steps show them.
    @Test
    fun stepProgressBarShowsTitlesOnlyAfterTheCurrentStep() = compose({
        RSStepProgressBar(steps = listOf("Number", "Code", "Password"), currentStep = 1)
    }) {
        fun colorOf(title: String): Color {
            val results = mutableListOf<TextLayoutResult>()
            onNodeWithText(title).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(results)
            return results.first().layoutInput.style.color
        }
        assertEquals(Color.Transparent, colorOf("Number"))
        assertEquals(Color.Transparent, colorOf("Code"))
        assertNotEquals(Color.Transparent, colorOf("Password"))
    }

    // J16, J18 errors (RSErrorAlert), J7 and Home alerts (RSAlertDialog): each button calls its own callback.
    @Test
    fun alertButtonsCallTheirCallbacks() {
        val calls = mutableStateListOf<String>()
        compose({
            // One dialog at a time, as the screens show them: the error alert first, then the alert dialog.
            if (calls.isEmpty()) RSErrorAlert(message = "Server error") { calls += "errorDismiss" }
            else RSAlertDialog(message = "Sure?", onDismiss = { calls += "dismiss" }, onConfirm = { calls += "confirm" })
        }) { activity ->
            onNodeWithText("Ok").performClick()
            onNodeWithText(activity.getString(R.string.close)).performClick()
            onNodeWithText(activity.getString(R.string.ok_button)).performClick()
            runOnIdle { assertEquals(listOf("errorDismiss", "dismiss", "confirm"), calls) }
        }
    }
}
