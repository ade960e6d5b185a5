/*
 * Declares an abstract contract with no state and no method bodies. Its zero-argument accessors
 * return DeleteConfirmDialog, HomeBannerAdapter, ClearedDialog or Action objects, and one factory
 * method builds an Action from a ClearedDialog. Every result, including whether a call returns a
 * new or a shared instance, comes from a concrete subclass.
 */
package app.common.action;

import app.banner.adapter.HomeBannerAdapter;
import app.dustbin.core.paper.ClearedDialog;
import app.view.dialog.DeleteConfirmDialog;

/**
 * A concrete subclass must override every abstract method here before it can be instantiated, and
 * adding a method here forces that change on every subclass.
 */
public abstract class Action {
	/**
	 * The numbered getters of each return type share one signature and differ only by their
	 * suffix, so an override must match the exact name; nothing here says how the numbered
	 * variants differ.
	 */
	public abstract DeleteConfirmDialog getDeleteConfirmDialog1();

	public abstract HomeBannerAdapter getHomeBannerAdapter1();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog2();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog3();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog4();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog5();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog6();

	public abstract HomeBannerAdapter getHomeBannerAdapter2();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog7();

	public abstract HomeBannerAdapter getHomeBannerAdapter3();

	public abstract HomeBannerAdapter getHomeBannerAdapter4();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog8();

	public abstract HomeBannerAdapter getHomeBannerAdapter5();

	public abstract HomeBannerAdapter getHomeBannerAdapter6();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog9();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog10();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog11();

	/**
	 * Returns another Action; nothing here requires it to be this instance or a distinct one.
	 */
	public abstract Action getAction();

	/**
	 * The only ClearedDialog accessor, and the same type that createAction accepts.
	 */
	public abstract ClearedDialog getClearedDialog();

	public abstract HomeBannerAdapter getHomeBannerAdapter7();

	public abstract HomeBannerAdapter getHomeBannerAdapter8();

	public abstract HomeBannerAdapter getHomeBannerAdapter9();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog12();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog13();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog14();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog15();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog16();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog17();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog18();

	public abstract HomeBannerAdapter getHomeBannerAdapter10();

	public abstract HomeBannerAdapter getHomeBannerAdapter11();

	/**
	 * Builds an Action from the given ClearedDialog. Nothing here checks the argument for null, so
	 * each implementation sets that rule.
	 */
	public abstract Action createAction(ClearedDialog clearedDialog);

	public abstract DeleteConfirmDialog getDeleteConfirmDialog19();

	public abstract HomeBannerAdapter getHomeBannerAdapter12();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog20();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog21();

	public abstract DeleteConfirmDialog getDeleteConfirmDialog22();

	/**
	 * Like the other numbered getters, it is declared without arguments or checked exceptions, so
	 * overrides cannot add either.
	 */
	public abstract DeleteConfirmDialog getDeleteConfirmDialog23();
}
