/*
 * Holds the state of the send-document form and draws it. SendDocumentFormStatefull keeps the
 * picked files, the consent flag, the choice sheet flag and the pending camera file. Its onAction
 * turns each SendDocumentActions into a state change, a launcher call or a navigation, and it
 * passes the state to SendDocumentFormScreen. The screen and the LazyItemScope builders draw the
 * header, the document list, the consent row and the privacy text, and they report taps only
 * through onAction. Picked content is copied into cache files first, so every document, whether
 * picked or photographed, is a File.
 */
package com.garrobex.account.presentation.send_document.form

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.garrobex.account.presentation.send_document.SendDocumentViewModel
import com.garrobex.account.presentation.send_document.form.components.SelectPickerBottomSheet
import com.garrobex.account.presentation.send_document.form.components.SelectPickerItem
import com.garrobex.common.R
import com.garrobex.commonui.utils.MediaUtils
import com.garrobex.design.system.core.components.DocumentToUpload
import com.garrobex.design.system.core.components.DsButton
import com.garrobex.design.system.core.components.DsHeader
import com.garrobex.design.system.core.components.DsTexts
import com.garrobex.domain.ResultState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.garrobex.design.system.core.R as DesignR

/**
 * The send-document form: the documents picked (from the files or the camera), the consent box and
 * the privacy policy. Send hands the documents to the view model and opens the progress screen.
 */
@Composable
internal fun SendDocumentFormStatefull(
    viewModel: SendDocumentViewModel,
    onNavigateBackToAccountMenu: () -> Unit,
    onNavigateToPending: () -> Unit,
    navigateToWebView: (String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The privacy policy address is read as a ResultState; a tap uses it only when getOrNull gives
    // a value.
    val privacyPolicyState by viewModel.privacyPolicyUrl.collectAsState()
    // Saved as a list of path strings and rebuilt as Files with the same paths. For example,
    // [cache/document_1.pdf] is saved as ["cache/document_1.pdf"] and becomes the same File after
    // recreation.
    val documents = rememberSaveable(
        saver = listSaver<SnapshotStateList<File>, String>(
            save = { list -> list.map { it.path } },
            restore = { paths -> mutableStateListOf(*paths.map { File(it) }.toTypedArray()) }
        )
    ) { mutableStateListOf<File>() }
    // Only remembered, not saved, so the consent flag and the choice sheet reset when the activity
    // is recreated, unlike documents and pictureFile.
    var isCheckboxChecked by remember { mutableStateOf(false) }
    var showDocumentChoice by remember { mutableStateOf(false) }
    // Saved so the camera's target file is still known if the activity is recreated while the
    // camera is open.
    var pictureFile by rememberSaveable { mutableStateOf<File?>(null) }
    val snackbarHostState = remember { SnackbarHostState() }

    // GetContent gives null when the user cancels, and nothing is added then. The copy runs on
    // Dispatchers.IO, and the add runs back in the composition's scope.
    val documentLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { picked ->
            scope.launch { documents.add(withContext(Dispatchers.IO) { copyToFile(context, picked) }) }
        }
    }
    // The camera writes into pictureFile, which joins the documents once the photo is taken.
    val pictureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        pictureFile?.takeIf { taken }?.let { documents.add(it) }
    }

    // A local function, so it can call itself, as the privacy-policy branch does to retry.
    fun onAction(action: SendDocumentActions) {
        when (action) {
            SendDocumentActions.OnBackNavigationClick -> onNavigateBackToAccountMenu()
            SendDocumentActions.OnSendDocuments -> {
                // toList hands over a snapshot, so later edits to documents do not change what was
                // saved to send.
                viewModel.saveDocumentsToSend(documents.toList())
                onNavigateToPending()
            }
            // Only opens the choice sheet; each choice below closes it again.
            SendDocumentActions.OnAddDocumentClick -> showDocumentChoice = true
            // Without its address yet, the policy cannot open: the error shows and the address is
            // asked for again.
            SendDocumentActions.OnPrivacyPolicyClicked -> privacyPolicyState.getOrNull()?.let(navigateToWebView) ?: run {
                // showSnackbar suspends until the message is dismissed, so it is launched and does
                // not hold up the retry.
                scope.launch { snackbarHostState.showSnackbar(context.getString(R.string.generic_error)) }
                onAction(SendDocumentActions.OnRetryClicked)
            }
            is SendDocumentActions.OnCheckboxClick -> isCheckboxChecked = action.isChecked
            is SendDocumentActions.OnDeleteDocumentClick -> documents.remove(action.file)
            // Asks the view model for the privacy policy address again; the new value reaches
            // privacyPolicyState through collectAsState.
            SendDocumentActions.OnRetryClicked -> viewModel.getPrivacyPolicyUrl()
            SendDocumentActions.DocumentChoiceAction.OnDocumentClicked -> {
                showDocumentChoice = false
                documentLauncher.launch("*/*")
            }
            SendDocumentActions.DocumentChoiceAction.OnTakePictureClicked -> {
                showDocumentChoice = false
                // The current time in milliseconds prefixes the name, so each photo gets its own
                // file, for example 12345picture.jpg.
                val file = MediaUtils.getPhotoFileUri(context, "${System.currentTimeMillis()}picture.jpg")
                // Stored before launching, so the result callback knows which file the camera
                // wrote.
                pictureFile = file
                // The camera gets a content Uri from FileProvider, not the raw path, and the
                // authority must match a provider declared as the package name plus .provider.
                pictureLauncher.launch(FileProvider.getUriForFile(context, "${context.packageName}.provider", file))
            }
            // Dismissing the sheet only hides it; no launcher starts.
            SendDocumentActions.DocumentChoiceAction.OnDialogDismissed -> showDocumentChoice = false
        }
    }

    // The screen takes plain values and one callback, so it holds no state of its own.
    SendDocumentFormScreen(privacyPolicyState, documents, isCheckboxChecked, showDocumentChoice, snackbarHostState, ::onAction)
}

/**
 * Send is enabled once there is a document and the consent box is checked.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SendDocumentFormScreen(
    privacyPolicyState: ResultState<String>,
    documents: List<File>,
    isCheckboxChecked: Boolean,
    showDocumentChoice: Boolean,
    snackbarHostState: SnackbarHostState,
    onAction: (SendDocumentActions) -> Unit,
) {
    // The top bar's back and the bottom button both report through onAction; the list content is
    // built by SuccessScreenListContent.
    Scaffold(
        topBar = {
            DsHeader.BackTitleHeader(
                title = com.garrobex.account.R.string.commonui_label_send_document,
                accessibilityDescription = R.string.generic_back_label,
                onNavigationClick = { onAction(SendDocumentActions.OnBackNavigationClick) }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState, snackbar = `ComposableSingletons$SendDocumentFormStatefullKt`.errorSnackbar) },
        bottomBar = {
            DsButton.PrimaryButton(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = stringResource(R.string.generic_validate),
                tagId = "send_document_button",
                isEnabled = documents.isNotEmpty() && isCheckboxChecked,
                onClick = { onAction(SendDocumentActions.OnSendDocuments) }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.padding(paddingValues),
            content = SuccessScreenListContent(documents, onAction, isCheckboxChecked)
        )
    }

    // The sheet stays composed while showDocumentChoice is true; each of its actions sets the flag
    // false in onAction, which removes it.
    if (showDocumentChoice) {
        SelectPickerBottomSheet(
            onDismiss = DialogDismissedAction(onAction),
            title = R.string.send_document_chose_file,
            items = listOf(
                SelectPickerItem(DesignR.drawable.ic_camera, R.string.generic_camera, TakePictureClickAction(onAction)),
                SelectPickerItem(DesignR.drawable.ic_galery, R.string.generic_upload, DocumentClickAction(onAction)),
            )
        )
    }
}

/**
 * A val, not a function, so every list shares the same content lambda.
 */
internal val documentExplanationContent: @Composable LazyItemScope.() -> Unit =
    `ComposableSingletons$SendDocumentFormStatefullKt`.explanation

/**
 * The tag includes the document count, for example add_document_2 once two files are picked.
 */
internal fun sendNewDocumentContent(
    documents: List<File>,
    actioner: (SendDocumentActions) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    DocumentToUpload(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        title = R.string.send_document_section_document,
        subtitle = R.string.send_document_max_size,
        icon = DesignR.drawable.ic_document,
        contentDescription = DesignR.string.files_upload_document_content_description,
        tagId = "add_document_${documents.size}",
        onClick = { actioner(SendDocumentActions.OnAddDocumentClick) }
    )
}

/**
 * Keys differ from the fixed items' keys and from each other by their index.
 */
internal fun documentKey(index: Int, document: File): Any = "item_document_${index}_${document.name}"

/**
 * Tapping a document removes it: onAction removes the first File in documents equal to it.
 */
internal fun documentClickHandler(actioner: (SendDocumentActions) -> Unit, document: File): () -> Unit =
    { actioner(SendDocumentActions.OnDeleteDocumentClick(document)) }

/**
 * The checkbox only shows isCheckboxChecked; its state changes solely through OnCheckboxClick in
 * onAction.
 */
internal fun checkboxConsentContent(
    isCheckboxChecked: Boolean,
    actioner: (SendDocumentActions) -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = isCheckboxChecked, onCheckedChange = { actioner(SendDocumentActions.OnCheckboxClick(it)) })
        DsTexts.BodyMedium(text = stringResource(R.string.send_document_validate_switch))
    }
}

/**
 * The privacy button only reports the tap; opening the page, or the error and retry, is decided in
 * onAction.
 */
internal fun privacyPolicyContent(actioner: (SendDocumentActions) -> Unit): @Composable LazyItemScope.() -> Unit = {
    DsTexts.BodySmall(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        text = stringResource(R.string.send_document_data_treatment)
    )
    DsButton.TextButton(
        text = stringResource(R.string.privacy_policy),
        tagId = "privacy_policy",
        onClick = { actioner(SendDocumentActions.OnPrivacyPolicyClicked) }
    )
}

/**
 * Copies a picked document into the app's cache, so it can be sent and removed like a photo.
 */
private fun copyToFile(context: Context, uri: Uri): File {
    // The extension comes from the content's MIME type, for example application/pdf gives pdf. An
    // unknown or missing type gives bin.
    val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri)) ?: "bin"
    // The file goes into the cache directory, named by the current time in milliseconds and the
    // extension.
    val file = File(context.cacheDir, "document_${System.currentTimeMillis()}.$extension")
    // use closes both the input and the output stream, even when the copy fails.
    context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    return file
}
