/*
 * Hosts the camera preview for code scanning and turns presenter events into calls on the attached
 * ScanListener. The host context must implement ScanListener, and createPresenter builds a
 * ScannerPresenterImpl from the preview surface, a camera controller, a vibration helper and a
 * permissions checker. The presenter starts once the view exists, scanning runs between onResume
 * and onPause, and the camera is released when the view is destroyed. A decoded value goes to
 * onScanResult, while a timeout or a denied permission goes to onScanError, each with its own
 * error object.
 */
package app.scanner;

import app.error.DefaultErrorType;
import app.error.InternalException;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.Preview;

import permissions.Permissions;
import permissions.Permissions.PermissionsChecker;

import app.ui.binding.CameraPreviewBinding;

import app.ui3.BaseFragment;
import app.ui3.CameraController;
import app.ui3.VibrationHelper;

import app.strings.StringLookup;

public class ScannerFragment
    extends BaseFragment<ScannerPresenter>
    implements ScannerView {

  /**
   * Set from the host context in onAttach and cleared in onDetach, so presenter callbacks after
   * detach have no listener to reach.
   */
  private ScanListener listener;
  private CameraPreviewBinding binding;

  public static ScannerFragment newInstance() {
    return new ScannerFragment();
  }

  @Override
  public void onAttach(final Context context) {
    super.onAttach(context);
    // The listener comes from the host context itself; a host that does not implement ScanListener
    // makes attaching fail with an IllegalStateException.
    if (!(context instanceof ScanListener)) {
      throw new IllegalStateException(StringLookup.lookup(622));
    }
    listener = (ScanListener) context;
  }

  @Override
  public View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    binding = CameraPreviewBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(
      final View view,
      final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Starting the presenter only shows the preview; frame analysis waits for onResume.
    presenter.start();
  }

  @Override
  public void onScanned(final String scannedData) {
    listener.onScanResult(scannedData);
  }

  @Override
  public void onResume() {
    super.onResume();
    presenter.startScanning();
  }

  @Override
  public void onPause() {
    super.onPause();
    presenter.stopScanning();
  }

  @Override
  public void onDestroyView() {
    // The camera is released while the binding and its preview surface still exist, before the
    // superclass tears the view down.
    presenter.releaseCamera();
    // Dropping the binding keeps the destroyed view hierarchy from being held by the fragment.
    binding = null;
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onScanTimeout() {
    listener.onScanError(new DefaultErrorType());
  }

  @Override
  public void onPermissionDenied() {
    listener.onScanError(new InternalException());
  }

  @Override
  protected ScannerPresenter createPresenter() {
    // Reads the preview surface from the binding, so this only works after onCreateView has
    // inflated the layout.
    final Preview.SurfaceProvider surfaceProvider =
        binding.cameraLayout.getSurfaceProvider();
    final CameraController cameraFacade = new CameraController(
        requireContext(),
        getViewLifecycleOwner(),
        surfaceProvider);
    final VibrationHelper vibratorFacade =
        new VibrationHelper(requireContext());
    final PermissionsChecker permissionsChecker =
        Permissions.forActivity(requireActivity());
    return new ScannerPresenterImpl(
        this,
        cameraFacade,
        vibratorFacade,
        permissionsChecker);
  }
}
