/*
 * Builds a multi-step form in Compose from a HorizontalPager whose swiping is turned off, so the
 * page changes only through the Previous and Next buttons or the system back gesture.
 * MultiStepFormLayout holds the pager, one outer scroll state and a coroutine scope. The pager's
 * canScrollBackward and canScrollForward, read through isNotComplete and isNotFinished, decide
 * which buttons appear. The caller's canNavigateForward check gates both the move to the next page
 * and the submit action. ProgressStepBar and Step are optional pieces for the header and for each
 * page's body.
 */
package app.ui.form

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.Text
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import com.chainelsbv.ixretec.geldersepoort.R
import app.attachment.ButtonIxretec
import app.attachment.NextButtonIxretec
import app.attachment.PreviousButtonIxretec
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MultiStepFormLayout(
    pageCount: Int,
    modifier: Modifier = Modifier,
    initialPage: Int = 0,
    canNavigateForward: ((currentPage: Int) -> Boolean)?,
    onSubmit: () -> Unit,
    submitButtonText: String,
    pageContent: @Composable (page: Int) -> Unit,
    headerContent: @Composable (() -> Unit)? = null,
    showProgressBar: Boolean = false,
    stepTitle: ((page: Int) -> String)? = null,
    isLoading: Boolean = false
) {
    // A single scroll state covers the whole form column, so header, page and buttons scroll
    // together; the effect inside the pager resets it whenever the shown page changes.
    val scrollState = rememberScrollState()
    val pagerState = rememberPagerState(initialPage) { pageCount }
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    // True only when there is no earlier page, which means the first page.
    val isFirstPage = pagerState.isNotComplete()

    // While an earlier page exists, system back steps one page back; on the first page the handler
    // is disabled, so back goes to the enclosing screen.
    BackHandler(enabled = !isFirstPage) {
        scope.launch {
            pagerState.animateScrollToPage(pagerState.currentPage - 1)
        }
    }

    // While loading, the form is replaced by a centred spinner, so no page or button is composed
    // and no navigation or submit can fire.
    if (isLoading) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
        }
    } else {
        Column(
            modifier = modifier
                .fillMaxHeight()
                .verticalScroll(scrollState)
                .padding(horizontal = dimensionResource(R.dimen.form_horizontal_margin))
        ) {
            // The bar needs a title for every step, so it is shown only when the flag is set and
            // stepTitle is also given.
            if (showProgressBar && stepTitle != null) {
                ProgressStepBar(
                    currentPage = pagerState.currentPage,
                    pageCount = pageCount,
                    stepTitle = stepTitle,
                    modifier = Modifier.padding(top = 8.dp)
                )
            }

            if (headerContent != null) {
                Box(modifier = Modifier.padding(top = 8.dp)) { headerContent() }
            }

            // With userScrollEnabled set to false the user cannot drag to the next page, so
            // canNavigateForward cannot be skipped by swiping.
            HorizontalPager(
                modifier = Modifier.padding(top = 8.dp),
                state = pagerState,
                verticalAlignment = Alignment.Top,
                userScrollEnabled = false
            ) { currentPage ->
                pageContent(currentPage)
                // Start every newly shown page at the top of the form.
                LaunchedEffect(currentPage) {
                    scrollState.scrollTo(0)
                }
            }

            Box {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Submit is shown only when no page lies ahead. With pageCount 1 it is the
                    // only button, because neither Previous nor Next appears.
                    if (pagerState.isNotFinished()) {
                        ButtonIxretec(
                            onClick = {
                                focusManager.clearFocus()
                                if (canNavigateForward == null || canNavigateForward(pagerState.currentPage)) {
                                    onSubmit()
                                }
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(text = submitButtonText)
                        }
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = dimensionResource(R.dimen.form_vertical_margin)),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Previous appears on every page except the first.
                        if (!pagerState.isNotComplete()) {
                            PreviousButtonIxretec(
                                onClick = {
                                    scope.launch {
                                        // Focus is cleared before the page moves, so no field on
                                        // the page being left keeps focus.
                                        focusManager.clearFocus()
                                        pagerState.animateScrollToPage(pagerState.currentPage - 1)
                                    }
                                },
                                content = FormLayoutSingletons.previousButtonContent
                            )
                        }

                        // Next appears while a later page exists. It asks canNavigateForward about
                        // the current page and scrolls one page ahead when the answer is true or
                        // when no check is given.
                        if (!pagerState.isNotFinished()) {
                            NextButtonIxretec(
                                onClick = {
                                    focusManager.clearFocus()
                                    val allowed = canNavigateForward?.invoke(pagerState.currentPage) ?: true
                                    if (allowed) scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                                },
                                content = FormLayoutSingletons.nextButtonContent
                            )
                        }
                    }
                }
            }
        }
    }
}


@Composable
fun ProgressStepBar(
    currentPage: Int,
    pageCount: Int,
    stepTitle: (Int) -> String,
    modifier: Modifier = Modifier,

    ) {
    // Progress is the share of steps before the current one. With four pages, page 0 gives 0 and
    // the last page (index 3) gives 0.75, so the bar never fills completely. animateFloatAsState
    // eases between these values on each page change.
    val progress by animateFloatAsState(
        targetValue = currentPage.toFloat() / pageCount,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )

    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stepTitle(currentPage),
                style = MaterialTheme.typography.h5
            )
            // The counter is one-based, so page index 2 of 5 reads 3/5.
            Text(
                text = "${currentPage + 1}/$pageCount",
                style = MaterialTheme.typography.h5
            )
        }
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier
                .padding(top = 4.dp)
                .fillMaxWidth()
        )
    }

}

/**
 * Lays out one step as a full-width h6 title placed 16 dp above the given content.
 */
@Composable
fun Step(
    title: String,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.h6,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
        )
        content()
    }
}

/** True when the pager cannot go back any further. */
@OptIn(ExperimentalFoundationApi::class)
fun PagerState.isNotComplete(): Boolean {
    // MultiStepFormLayout uses this both to turn off the back handler and to hide Previous on the
    // first page.
    return !canScrollBackward
}

/** True when the pager cannot go forward any further. */
@OptIn(ExperimentalFoundationApi::class)
fun PagerState.isNotFinished(): Boolean {
    // Drives the swap between Next and the submit button: once this is true, the last page is
    // showing.
    return !canScrollForward
}
