/*
 * Sets _needShowChoiceAnniversaryDialog from the specified-benefit-month response: a successful
 * body gives Success with the needShowSettingChoiceAnniversary result, and a failed response gives
 * Error wrapping that response.
 */
package com.zalsavel.user_app.view_models

import com.zalsavel.user_app.models.ui_states.UiState
import org.openapitools.client.models.UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200Response
import retrofit2.Response

fun HomeViewModel.applySpecifiedBenefitMonth(response: Response<UserApiV1UsersMembershipNumberSpecifiedBenefitMonthGet200Response>) {
    if (response.isSuccessful) {
        // If the response succeeds but its body is null, the state is left unchanged.
        response.body()?.let { success ->
            val specifiedMonth = success.payload.specifiedBenefitMonth
            val isSettingChoiceAnniversary = needShowSettingChoiceAnniversary(specifiedMonth)
            _needShowChoiceAnniversaryDialog.value = UiState.Success(isSettingChoiceAnniversary)
        }
    } else {
        _needShowChoiceAnniversaryDialog.value = UiState.Error(response)
    }
}
