// Stand-in for the base module's sale order algorithm: the project's own rules, so the mobile binding runs the same ones.
package kd.occ.ocbase.business.algorithm;

public abstract class SaleOrderAlgorithm extends kd.occ.ocdma.business.algorithm.SaleOrderAlgorithm {
}
